/*
 * Empty placeholder class that declares no fields or methods.
 */
package com.branolio.calculator.ui.home;

public class MyCustomAdapter {
}
