/*
 * Declares an empty class with no fields or methods.
 */
package com.velvara.dz.utils.card;

public class CardViewHelper {
}
