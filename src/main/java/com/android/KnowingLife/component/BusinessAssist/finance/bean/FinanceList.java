package com.android.KnowingLife.component.BusinessAssist.finance.bean;

//finance list item (GetCcFinanceList)
public class FinanceList extends FinanceListBase {

	private static final long serialVersionUID = 1L;

	private String Id; // Id

	//Get the properties -》Id
	public String getId() {
		return Id;
	}

}
