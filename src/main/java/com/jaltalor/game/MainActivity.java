/*
 * Game screen activity that adds nothing to AActivity; all its behaviour is inherited.
 */
package com.jaltalor.game;

public class MainActivity extends AActivity {
}
