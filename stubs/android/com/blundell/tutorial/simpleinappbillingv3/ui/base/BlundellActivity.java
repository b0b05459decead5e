// Stand-in for BlundellActivity, the base Activity of the in-app billing v3 tutorial library
// (no served package). The app only extends it; no member of it is called.
package com.blundell.tutorial.simpleinappbillingv3.ui.base;

public abstract class BlundellActivity extends android.app.Activity {
}
