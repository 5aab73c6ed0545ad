/*
 * Declares an empty public class with no fields or methods.
 */
package com.melvato.lawyer.pub;

public class AppConfig {
}
