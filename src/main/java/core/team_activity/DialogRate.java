/*
 * Shows a star-rating dialog that sends high ratings to the app's Play Store page and low ratings
 * to a feedback form in the same dialog, plus a standalone feedback dialog.
 * askDialogRateAndFeedback skips the dialog when a stored IS_RATED flag is set or when the static
 * SHOW_RATE_PHIEN shows the dialog was already opened in this process. The rate dialog's listeners
 * share a one-element float array holding the last star value. The caller learns the flow has
 * ended through OnRate.onDone. Each step is reported through AdApplication.TrackingFirebase.
 */
package core.team_activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import core.analytics.AnalyticManager;
import core.app.AdApplication;
import core.utils.Debug;
import core.utils.MyCache;

import my.core.R;
import my.core.databinding.TeamDialogRateAndFeedbackBinding;

public class DialogRate {
    /**
     * Held in memory only, so it lasts for the process; the shown code only ever sets it to true,
     * so the dialog appears at most once per run.
     */
    public static boolean SHOW_RATE_PHIEN;
    /**
     * Key for a flag stored through MyCache and written true only on the store path, so it
     * survives restarts.
     */
    private static final String IS_RATED = "IS_RATED";

    public static void askDialogRateAndFeedback(Context context, RateResource rateResource, OnRate onRate) {
        Debug.elog("askDialogRateAndFeedback", MyCache.getBooleanValueByName(context, IS_RATED, false) || SHOW_RATE_PHIEN);
        // When skipped, onDone runs synchronously before this method returns.
        if (MyCache.getBooleanValueByName(context, IS_RATED, false) || SHOW_RATE_PHIEN) {
            onRate.onDone();
        } else {
            showDialogRateAndFeedback(context, rateResource, onRate);
        }
    }

    public static void showDialogRateAndFeedback(Context context, RateResource rateResource, OnRate onRate) {
        SHOW_RATE_PHIEN = true;
        // The context must be an Activity, or the cast throws ClassCastException.
        AdApplication adApplication = (AdApplication) ((Activity) context).getApplication();
        adApplication.TrackingFirebase("rate_show");
        // A one-element array so the anonymous listeners can write the rating into a captured
        // final local; it stays 0 until the first rating change.
        float[] rate = {0};
        // Inflated with no parent; the builder attaches the root view below.
        TeamDialogRateAndFeedbackBinding teamDialogRateAndFeedbackBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.team_dialog_rate_and_feedback, null, false);
        // One layout holds both pages; the rate page shows first and the feedback page stays
        // hidden until a low rating is confirmed.
        teamDialogRateAndFeedbackBinding.llRateContent.setVisibility(View.VISIBLE);
        teamDialogRateAndFeedbackBinding.llFeedbackContent.setVisibility(View.GONE);
        ImageView imv_feedback_icon = teamDialogRateAndFeedbackBinding.imvFeedbackIcon;
        TextView tv_feedback_content = teamDialogRateAndFeedbackBinding.tvFeedbackContent;
        ScaleRatingBar rtbFeedbackStar = teamDialogRateAndFeedbackBinding.rtbFeedbackStar;
        TextView tv_feedback_cta = teamDialogRateAndFeedbackBinding.tvRateSubmit;
        RadioGroup grb_chooee_feedback = teamDialogRateAndFeedbackBinding.grbChooeeFeedback;
        EditText edt_feedback_other = teamDialogRateAndFeedbackBinding.edtFeedbackOther;
        TextView tv_feedback_submit = teamDialogRateAndFeedbackBinding.tvFeedbackSubmit;
        ImageView ic_re_feedback = teamDialogRateAndFeedbackBinding.icRefeedback;


        tv_feedback_submit.setBackgroundResource(rateResource.bg_btn_submit);
        teamDialogRateAndFeedbackBinding.tvRateSubmit.setBackgroundResource(rateResource.bg_btn_submit);
        // Index 0 is the icon before any rating, and indices 1 to 5 are used per star bucket, so
        // icRates needs at least six entries.
        imv_feedback_icon.setImageResource(rateResource.icRates[0]);
        ic_re_feedback.setImageResource(rateResource.ic_refeedback);
        teamDialogRateAndFeedbackBinding.btnXCloseRate.setImageResource(rateResource.btn_x_close_rate);
        teamDialogRateAndFeedbackBinding.btnXCloseFeedback.setImageResource(rateResource.btn_x_close_feedback);

        // The call-to-action stays hidden until a rating is chosen, so it cannot be tapped while
        // the rating is still 0.
        tv_feedback_cta.setVisibility(View.GONE);
        ic_re_feedback.setVisibility(View.GONE);
        edt_feedback_other.setVisibility(View.GONE);
        grb_chooee_feedback.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Debug.elog("onCheckedChanged", checkedId);
                RadioButton radioButton = group.findViewById(group.getCheckedRadioButtonId());
                // Copies the chosen label into the text field, because submit reads its feedback
                // from that field even while the field is hidden.
                edt_feedback_other.setText(radioButton.getText());
                // Matched case-insensitively: the label "Others" takes this branch. The field is
                // then cleared so the user types their own text, and the list is swapped for the
                // back icon.
                if (radioButton.getText().toString().toLowerCase().equals("others")) {
                    edt_feedback_other.setVisibility(View.VISIBLE);
                    tv_feedback_submit.setText("SEND US YOUR FEEDBACK");
                    edt_feedback_other.setText("");
                    ic_re_feedback.setVisibility(View.VISIBLE);
                    grb_chooee_feedback.setVisibility(View.GONE);
                    // The back icon brings the list back and hides the field, which keeps any
                    // typed text.
                    ic_re_feedback.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            grb_chooee_feedback.setVisibility(View.VISIBLE);
                            edt_feedback_other.setVisibility(View.GONE);
                        }
                    });
                    adApplication.TrackingFirebase("rate_feedback_click_other");
                } else {
                    grb_chooee_feedback.setVisibility(View.VISIBLE);
                    edt_feedback_other.setVisibility(View.GONE);
                    tv_feedback_submit.setText("SUBMIT");
                    ic_re_feedback.setVisibility(View.GONE);
                    adApplication.TrackingFirebase("rate_feedback_click_item");
                }

            }
        });

        rtbFeedbackStar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float v, boolean b) {
                tv_feedback_cta.setVisibility(View.VISIBLE);
                // The event name carries the float value, for example "rate_rate_4.0".
                adApplication.TrackingFirebase("rate_rate_" + v);
                rate[0] = v;
                // Upper-inclusive buckets: 3.5 fails the checks for 1, 2 and 3, passes the check
                // for 4, and shows icRates[4] with the 4-star texts; 0 falls into the first
                // bucket.
                if (v <= 1) {
                    imv_feedback_icon.setImageResource(rateResource.icRates[1]);
                    tv_feedback_content.setText(R.string.txt_1_star);
                    tv_feedback_cta.setText(R.string.cta_1star);
                } else if (v <= 2) {
                    imv_feedback_icon.setImageResource(rateResource.icRates[2]);
                    tv_feedback_content.setText(R.string.txt_2_star);
                    tv_feedback_cta.setText(R.string.cta_2star);
                } else if (v <= 3) {
                    imv_feedback_icon.setImageResource(rateResource.icRates[3]);
                    tv_feedback_content.setText(R.string.txt_3_star);
                    tv_feedback_cta.setText(R.string.cta_3star);
                } else if (v <= 4) {
                    imv_feedback_icon.setImageResource(rateResource.icRates[4]);
                    tv_feedback_content.setText(R.string.txt_4_star);
                    tv_feedback_cta.setText(R.string.cta_4star);
                } else {
                    imv_feedback_icon.setImageResource(rateResource.icRates[5]);
                    tv_feedback_content.setText(R.string.txt_5_star);
                    tv_feedback_cta.setText(R.string.cta_5star);
                }

            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(teamDialogRateAndFeedbackBinding.getRoot());
        // Back and outside taps cannot close it, so it ends only through a close button, feedback
        // submit or the store path.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        tv_feedback_cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same threshold as the buckets: 3.0 opens the feedback page, 3.5 goes to the
                // store.
                if (rate[0] <= 3) {
                    teamDialogRateAndFeedbackBinding.llRateContent.setVisibility(View.GONE);
                    teamDialogRateAndFeedbackBinding.llFeedbackContent.setVisibility(View.VISIBLE);
                    adApplication.TrackingFirebase("rate_feedback");
                } else {
                    adApplication.TrackingFirebase("rate_rate_app");
                    // The dismiss listener runs later, from the message queue, after IS_RATED is
                    // written below, so onDone is called here on the store path.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    onRate.onDone();
                    // Once stored, later askDialogRateAndFeedback calls skip the dialog, including
                    // after restarts.
                    MyCache.putBooleanValueByName(context, IS_RATED, true);
                    // The store page is built from this app's own package name.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    context.startActivity(intent);
                }
            }
        });

        // Every dismissal apart from the store path (close buttons, feedback submit) reaches
        // onDone here, because IS_RATED is still false then.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                adApplication.TrackingFirebase("rate_close");
                if (!MyCache.getBooleanValueByName(context, IS_RATED, false)) {
                    onRate.onDone();
                }
            }
        });
        // Each page has its own close button; both only dismiss, leaving onDone to the dismiss
        // listener.
        teamDialogRateAndFeedbackBinding.btnXCloseRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        teamDialogRateAndFeedbackBinding.btnXCloseFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        tv_feedback_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String txt_feedback_input = edt_feedback_other.getText().toString();
                // Empty when no option was picked, or when "Others" was chosen and nothing typed;
                // the dialog stays open after the toast.
                if (txt_feedback_input.isEmpty()) {
                    Toast.makeText(context, "Feedback is empty!!!", Toast.LENGTH_SHORT).show();
                } else {
                    // The dismiss that follows triggers onDone through the dismiss listener.
                    AnalyticManager.ActivityLog(context, "feedback", txt_feedback_input);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(context, "Your feedback has been sent! Many thanks!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens the feedback page alone, with no OnRate callback and no IS_RATED check or write, so it
     * can be shown any number of times. The AdApplication is passed in rather than taken from the
     * context.
     */
    public static void showDialogFeedback(Context context, RateResource rateResource, AdApplication adApplication) {
        adApplication.TrackingFirebase("feedback_show");
        TeamDialogRateAndFeedbackBinding teamDialogRateAndFeedbackBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.team_dialog_rate_and_feedback, null, false);
        teamDialogRateAndFeedbackBinding.llFeedbackContent.setVisibility(View.VISIBLE);
        // bg_frame is read only by this dialog; the rate dialog leaves the frame background as the
        // layout sets it.
        teamDialogRateAndFeedbackBinding.frameLayout.setBackgroundResource(rateResource.bg_frame);
        teamDialogRateAndFeedbackBinding.llRateContent.setVisibility(View.GONE);
        teamDialogRateAndFeedbackBinding.icRefeedback.setVisibility(View.GONE);
        teamDialogRateAndFeedbackBinding.edtFeedbackOther.setVisibility(View.GONE);
        teamDialogRateAndFeedbackBinding.icRefeedback.setBackgroundResource(rateResource.ic_refeedback);
        teamDialogRateAndFeedbackBinding.btnXCloseFeedback.setImageResource(rateResource.btn_x_close_feedback);
        teamDialogRateAndFeedbackBinding.tvFeedbackSubmit.setBackgroundResource(rateResource.bg_btn_submit);
        teamDialogRateAndFeedbackBinding.grbChooeeFeedback.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(group.getCheckedRadioButtonId());
                // As in the rate dialog, the label is copied into the text field that submit
                // reads.
                teamDialogRateAndFeedbackBinding.edtFeedbackOther.setText(radioButton.getText());
                if (radioButton.getText().toString().toLowerCase().equals("others")) {
                    teamDialogRateAndFeedbackBinding.grbChooeeFeedback.setVisibility(View.VISIBLE);
                    teamDialogRateAndFeedbackBinding.tvFeedbackSubmit.setText("SEND US YOUR FEEDBACK");
                    teamDialogRateAndFeedbackBinding.edtFeedbackOther.setText("");
                    teamDialogRateAndFeedbackBinding.icRefeedback.setVisibility(View.VISIBLE);
                    teamDialogRateAndFeedbackBinding.edtFeedbackOther.setVisibility(View.VISIBLE);
                    teamDialogRateAndFeedbackBinding.grbChooeeFeedback.setVisibility(View.GONE);
                    teamDialogRateAndFeedbackBinding.icRefeedback.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            teamDialogRateAndFeedbackBinding.grbChooeeFeedback.setVisibility(View.VISIBLE);
                            teamDialogRateAndFeedbackBinding.edtFeedbackOther.setVisibility(View.GONE);
                        }
                    });
                    adApplication.TrackingFirebase("feedback_click_other");
                } else {
                    adApplication.TrackingFirebase("feedback_click_item");
                    teamDialogRateAndFeedbackBinding.grbChooeeFeedback.setVisibility(View.VISIBLE);
                    teamDialogRateAndFeedbackBinding.edtFeedbackOther.setVisibility(View.GONE);
                    teamDialogRateAndFeedbackBinding.tvFeedbackSubmit.setText("SUBMIT");
                    teamDialogRateAndFeedbackBinding.icRefeedback.setVisibility(View.GONE);
                }

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(teamDialogRateAndFeedbackBinding.getRoot());
        // Unlike the rate dialog, back and outside taps close it; the dismiss listener only logs.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                adApplication.TrackingFirebase("feedback_close");
            }
        });
        teamDialogRateAndFeedbackBinding.btnXCloseFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adApplication.TrackingFirebase("feedback_click_back");
                if (dialog.isShowing()) dialog.dismiss();
            }
        });

        teamDialogRateAndFeedbackBinding.tvFeedbackSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adApplication.TrackingFirebase("feedback_click_submit");
                String input = teamDialogRateAndFeedbackBinding.edtFeedbackOther.getText().toString();
                if (input.isEmpty()) {
                    Toast.makeText(context, "Feedback is empty!!!", Toast.LENGTH_SHORT).show();
                } else {
                    // Logs through the application's AnalyticManager instance, while the rate
                    // dialog uses the static AnalyticManager.ActivityLog.
                    adApplication.getAnalyticManager().Log("feedback", input);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(context, "Your feedback has been sent! Many thanks!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Drawable resource ids for the dialogs. icRates holds the pre-rating icon at 0 and the icons
     * for buckets 1 to 5 at the next indices.
     */
    public static class RateResource {
        int[] icRates;
        int btn_x_close_rate, btn_x_close_feedback, ic_refeedback, bg_btn_submit, bg_frame;

        public RateResource(int[] icRates, int btn_x_close_rate, int btn_x_close_feedback, int ic_refeedback, int bg_btn_submit, int bg_frame) {
            this.icRates = icRates;
            this.btn_x_close_rate = btn_x_close_rate;
            this.btn_x_close_feedback = btn_x_close_feedback;
            this.ic_refeedback = ic_refeedback;
            this.bg_btn_submit = bg_btn_submit;
            this.bg_frame = bg_frame;
        }
    }

    /**
     * onDone is called when the rate flow ends: at once when the dialog is skipped, on the store
     * path, or when the dialog is dismissed another way.
     */
    public interface OnRate {
        void onDone();
    }
}
