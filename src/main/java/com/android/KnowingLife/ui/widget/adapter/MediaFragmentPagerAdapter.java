/*
 * Pages one MediaNoticeFragment per entry of a supplied list, with each page identified by its
 * FSCID. setFragments stores the list, rebuilds an FSCID index in the same order and notifies the
 * pager, and getItemPosition matches existing pages against that index. The list entries only
 * carry data. getItem creates a blank fragment, and instantiateItem copies the FSCID and site name
 * from the entry at that position onto whatever fragment the superclass returns, whether new or
 * restored.
 */
package com.android.KnowingLife.ui.widget.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.android.KnowingLife.component.Media.MediaNoticeFragment;

import java.util.ArrayList;

public class MediaFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager;
    private ArrayList<MediaNoticeFragment> fragmentList;
    /**
     * Parallel to fragmentList: index i holds the FSCID of entry i, which lets getItemPosition map
     * a fragment back to its page.
     */
    private ArrayList<String> FSCIDList = new ArrayList<String>();
 
    public MediaFragmentPagerAdapter(FragmentManager fm, ArrayList<MediaNoticeFragment> fragmentList) {
        super(fm);
        this.fragmentManager = fm;
        setFragments(fragmentList);
    }
 
    public void setFragments(ArrayList<MediaNoticeFragment> fragmentList) {
        this.fragmentList = fragmentList;
        FSCIDList = new ArrayList<String>();
        for (MediaNoticeFragment item : fragmentList) {
        	FSCIDList.add(item.getFSCID());
		}
        // Refreshing makes the pager call getItemPosition for each live page against the new
        // index.
        notifyDataSetChanged();
    }
 
    /**
     * Returns the fragment's index in the current list. A fragment whose FSCID is no longer listed
     * yields PagerAdapter.POSITION_NONE, so its page is removed.
     */
    @Override
    public int getItemPosition(Object object) {
        MediaNoticeFragment fragment = (MediaNoticeFragment) object;
        String fscid = fragment.getFSCID();
        int position = FSCIDList.indexOf(fscid);
        return position < 0 ? POSITION_NONE : position;
    }
 
    @Override
    public Fragment getItem(int position) {
    	// Returns an empty fragment; instantiateItem fills in its identity afterwards.
    	return new MediaNoticeFragment();
    }
 
    @Override
    public int getCount() {
        return fragmentList.size();
    }
 
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	MediaNoticeFragment mf = (MediaNoticeFragment) super.instantiateItem(container, position);
    	// Applied on every instantiation, so a fragment restored from saved state is also rebound
    	// to the current entry at this position.
    	mf.setFSCID(fragmentList.get(position).getFSCID());
    	mf.setSiteName(fragmentList.get(position).getSiteName());
        return mf;
    }
    
	@Override
	public Parcelable saveState() {
		// Delegates unchanged to FragmentStatePagerAdapter's own saved state.
		return super.saveState();
	}
}
