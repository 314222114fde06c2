/*
 * Declares an empty public class with no fields or methods.
 */
package app.valrelin.guide.view.customer;

public class CustomerViewPlaceholderB {
}
