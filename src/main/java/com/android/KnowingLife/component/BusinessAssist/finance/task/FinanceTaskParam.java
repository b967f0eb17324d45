package com.android.KnowingLife.component.BusinessAssist.finance.task;

import com.android.KnowingLife.data.webservice.TaskParam;

//finace task param
public class FinanceTaskParam extends TaskParam
{
    //get the datails para
    public static String[] paraGetFinanceCompanyDetails = new String[]
    {"id"};

    //get the finace list para
    public static String[] paraGetFinanceList = new String[]
    {"page","size"};
    
    //get the finace ad list para
    public static String[] paraGetFinanceAdList = new String[]
    {};
   
}
