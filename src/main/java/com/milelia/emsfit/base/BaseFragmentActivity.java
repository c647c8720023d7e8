package com.milelia.emsfit.base;

/**
 * BaseActivity for a screen that hosts fragments through getSupportFragmentManager(); the library's
 * base screen is a FragmentActivity already, so it adds nothing to BaseActivity.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
