/*
 * Plain holder for the strings number, Head and End and the int flag, each with a getter and
 * setter and no checks; flag is 0 until set.
 */
package com.android.KnowingLife.data.bean.localbean;

public class AreaCode {
	private String number;
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	private String Head;
	public String getHead() {
		return Head;
	}

	public void setHead(String head) {
		Head = head;
	}

	public String getEnd() {
		return End;
	}

	public void setEnd(String end) {
		End = end;
	}

	private String End;

    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
