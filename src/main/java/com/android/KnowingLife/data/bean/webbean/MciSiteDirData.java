/*
 * One page of directories plus the directories that changed; either list stays null if never
 * filled.
 */
package com.android.KnowingLife.data.bean.webbean;

import java.util.List;

/**
 * GetSiteDir 的一页结果：LDirs 为全部目录的一页，LChanges 为上次获取后变化的目录
 */
public class MciSiteDirData {

	private List<MciSiteDir> LDirs;
	private List<MciSiteDir> LChanges;

	public List<MciSiteDir> getLDirs() {
		return LDirs;
	}
	public List<MciSiteDir> getLChanges() {
		return LChanges;
	}
}
