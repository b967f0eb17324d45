/*
 * Formats the current time and counts whole hours between two timestamps, both using the
 * yyyy-MM-dd HH:mm:ss pattern, so getDate's output can go straight into getGapCount.
 */
package com.android.KnowingLife.component.BusinessAssist.lawyer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LawYerUtils {
	
	
	public static String getDate(){
		//获取系统当前时间，格式为 yyyy-MM-dd HH:mm:ss
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");       
		Date curDate =  new Date(System.currentTimeMillis());//获取当前时间       
		String str = formatter.format(curDate);
		return str;
	}

	//计算两个字符串日期相差的小时数
	public static long getGapCount(String starDate,String endDate)
	{
	    long days = 0;
	    long hours = 0; 
	    long minutes=0;
	    
	    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
	    try {
	 
	        Date d1 =  df.parse(starDate); 
	        Date d2 = df.parse(endDate); 
	    
	        // Start minus end, so a later start gives a positive count; if either string fails to
	        // parse, the catch leaves everything at zero and 0 is returned.
	        long diff = d1.getTime() - d2.getTime(); 
	    
	        days = diff / (1000 * 60 * 60 * 24); 
	    
	        hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000* 60 * 60); 
	        minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))/(1000* 60);
	    } catch (Exception e) { 
	    }

	    // Whole hours, truncated: a gap of 26h30m gives days 1, hours 2, result 26.
	    return days*24+hours;
	}
}
