package com.android.billingclient.api;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test-only switches of the billing stand-in: payment, owned SKUs, and what its pending answers
 * on the main looper carry.
 */
public final class Store {
    public static void acceptPayment() {
        BillingClient.storeAcceptsPayment = true;
    }

    public static void own(String sku) {
        BillingClient.ownedSkus.add(sku);
    }

    public static boolean owns(String sku) {
        return BillingClient.ownedSkus.contains(sku);
    }

    public static void reset() {
        BillingClient.storeAcceptsPayment = false;
        BillingClient.ownedSkus.clear();
    }

    /** The values of that type that the stand-in's answers not yet delivered will hand over. */
    public static <T> List<T> pending(Class<T> type) throws Exception {
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        List<T> found = new ArrayList<>();
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            Runnable answer = m.getCallback();
            if (answer != null && answer.getClass().getEnclosingClass() == BillingClient.class) {
                for (Field field : answer.getClass().getDeclaredFields()) {
                    field.setAccessible(true);
                    if (type.isInstance(field.get(answer))) {
                        found.add(type.cast(field.get(answer)));
                    }
                }
            }
        }
        return found;
    }
}
