/*
 * Declares an empty final class with no fields or methods.
 */
package com.android.KnowingLife.component.BusinessAssist.ProjectMatching;

final class runJavaScript{
}
