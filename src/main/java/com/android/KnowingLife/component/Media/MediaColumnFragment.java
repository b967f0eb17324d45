/*
 * Fragment that carries a site name, a column name and an FSCID. newInstance sets these directly
 * on fields, onSaveInstanceState writes each one under its own key, and onCreate reads them back,
 * so the values survive recreation. Getters and setters expose the three values.
 */
package com.android.KnowingLife.component.Media;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 自媒体我的主页对应的栏目Fragment
 */
public class MediaColumnFragment extends Fragment
{
	private String SiteName;
	/**
	 * One bundle key per field. The keys must match between onSaveInstanceState and onCreate.
	 */
	private static final String KEY_CONTENT = "MeidaColumnFragment:Content";
	private static final String KEY_SITE_NAME = "MeidaColumnFragment:SiteName";
	private static final String KEY_FSCID = "MeidaColumnFragment:FSCID";
	private String mColumnName;
	private static MediaColumnFragment fragment = null;
	private String FSCID;

	public static MediaColumnFragment newInstance(String siteName, String FName,
			String fscid)
	{
		// Values are set on fields, not in arguments. After recreation the column name, SiteName
		// and FSCID come back from saved state.
		fragment = new MediaColumnFragment();
		fragment.SiteName = siteName;
		fragment.mColumnName = FName;
		fragment.FSCID = fscid;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Each field is restored only when its key is present. A missing key leaves the field at
		// its current value.
		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT))
		{
			mColumnName = savedInstanceState.getString(KEY_CONTENT);
		}
		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_SITE_NAME))
		{
			SiteName = savedInstanceState.getString(KEY_SITE_NAME);
		}
		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_FSCID))
		{
			FSCID = savedInstanceState.getString(KEY_FSCID);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mColumnName);
		outState.putString(KEY_SITE_NAME, SiteName);
		outState.putString(KEY_FSCID, FSCID);
	}

	public String getSiteName()
	{
		return SiteName;
	}

	public void setSiteName(String siteName)
	{
		SiteName = siteName;
	}

	public String getmColumnName()
	{
		return mColumnName;
	}

	public void setmColumnName(String mColumnName)
	{
		this.mColumnName = mColumnName;
	}

	public String getFSCID()
	{
		return FSCID;
	}

	public void setFSCID(String fSCID)
	{
		FSCID = fSCID;
	}

}
