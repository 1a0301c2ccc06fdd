/*
 * Declares an empty public class with no fields or methods.
 */
package org.cylezo.pietosslite;

public class GameScreens {
}
