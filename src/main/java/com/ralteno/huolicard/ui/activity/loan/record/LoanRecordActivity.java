/*
 * Shows the loan record list as a single fragment, whose type comes from the intent's "data" extra
 * (default 0) and is passed on in the fragment's arguments. A Presenter shares Data with this
 * activity and triggers onRefreshView on the main thread. onRefreshView then adds or shows the
 * fragment in R.id.content once Data's state is 2.
 */
package com.ralteno.huolicard.ui.activity.loan.record;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.fragment.loan.record.LoanRecordFragment;

public class LoanRecordActivity extends RefreshActivity
{
	private Data mData;
	private Presenter mPresenter;
	
	private FragmentManager mFragmentManager;
	private LoanRecordFragment mLoanRecordFragment;
	
	@Override
	public void initViewContainer()
	{
		setContentView(R.layout.activity_loan_record);
		mLoanRecordFragment = initContent(getIntent().getIntExtra("data" , 0));
	}
	
	protected LoanRecordFragment initContent(int type)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("data" , type);
		
		LoanRecordFragment fragment = new LoanRecordFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void initView()
	{
		initActionBar();
		setTitle(getString(R.string.mine_load_record));
		
		mData = new Data();
		mPresenter = new Presenter(this , mData);

		mFragmentManager = getSupportFragmentManager();
	}
	
	@Override
	public void onRefreshView()
	{
		// Only state 2 commits. In any other state the hide is built but not committed, which
		// leaves the fragment as it was.
		FragmentTransaction transaction = hideAllFragment();
		
		if(mData.getState() == 2)
		{
			if(mLoanRecordFragment.isAdded())
			{
				transaction.show(mLoanRecordFragment);
			}else
			{
				transaction.add(R.id.content , mLoanRecordFragment);
			}
			transaction.commit();
		}
	}
	
	private FragmentTransaction hideAllFragment()
	{
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		if(mLoanRecordFragment.isAdded())
		{
			transaction.hide(mLoanRecordFragment);
		}
		return transaction;
	}
}
