/*
 * Declares one no-argument callback, refreshListPriorityUI(), that returns nothing.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer.dialog;

public interface PriorityAdapterListener
{
	void refreshListPriorityUI();
}
