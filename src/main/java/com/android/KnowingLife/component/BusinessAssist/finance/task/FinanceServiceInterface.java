package com.android.KnowingLife.component.BusinessAssist.finance.task;

import com.android.KnowingLife.data.webservice.ServiceInterface;

//finance webservice interface
public class FinanceServiceInterface extends ServiceInterface {

	// Get the details of the company  method
	public final static String METHOD_GET_FINANCE_COMPANYDETAILS = "GetCcFinanceInfo";

	//Get the finance list method
	public final static String METHOD_GET_FINANCE_LIST = "GetCcFinanceList";

	//Get the finance ad list method
	public final static String METHOD_GET_FINANCEAD_LIST = "GetCcFinanceImages";

}
