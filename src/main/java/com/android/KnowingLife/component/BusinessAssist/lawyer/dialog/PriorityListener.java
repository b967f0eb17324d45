/*
 * Declares the callback that LawYer_LSHF_DiaLog and LawYer_zx_DiaLog invoke after a
 * server-accepted submission.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer.dialog;

public interface PriorityListener
{
	void refreshPriorityUI();
}
