/*
 * Pairs a tag string with a Fragment instance for one tab; the constructor sets both, and
 * getFragment creates and stores a new blank Fragment when the stored one is null.
 */
package com.evmeren.enterprice.bean;

import android.support.v4.app.Fragment;

import java.io.Serializable;

public class FragmentTabModel implements Serializable {

	private static final long serialVersionUID = 8166314187619200924L;
	// fragment tag
	// 主要作用就是，如果已经存Fragment切换到此Fragment直接使用FragmentTransaction.show();
	// show源码注释可知，当一个fragment被隐藏时，如果使用show恢复则只是恢复视图层次
	// ，所有的参数都会保存在他的状态中
	// 如果没有存在则，重新创建，达到复用的目的
	private String fragmentTag;
	// Fragment
	private Fragment fragment;

	public String getFragmentTag() {
		return fragmentTag;
	}

	public void setFragmentTag(String fragmentTag) {
		this.fragmentTag = fragmentTag;
	}

	/**
	 * The substitute is stored, so later calls return that same blank Fragment instead of creating
	 * another.
	 */
	public Fragment getFragment() {
		if (fragment == null) {
			fragment = new Fragment();
		}
		return fragment;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Either argument may be null; a null fragment is replaced on the first getFragment call.
	 */
	public FragmentTabModel(String fragmentTag, Fragment fragment) {
		super();
		this.fragmentTag = fragmentTag;
		this.fragment = fragment;
	}
}
