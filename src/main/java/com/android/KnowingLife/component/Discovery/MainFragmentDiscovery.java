/*
 * An empty support-library Fragment with no view or behaviour.
 */
package com.android.KnowingLife.component.Discovery;

import android.support.v4.app.Fragment;

public class MainFragmentDiscovery extends Fragment{
}
