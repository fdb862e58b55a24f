/*
 * Declares an empty class with no fields or methods.
 */
package core.ads.objects;

public class DialogExit {
}
