package com.android.KnowingLife.component.BusinessAssist.finance.bean;

import java.io.Serializable;

//finance company image (handed to the detail page as JSON)
public class FinanceCompanyImage implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	private String Url;

}
