/*
 * Activity base class that sends content-view, menu-inflater, action-bar, title and several
 * lifecycle calls to an AppCompatDelegate, and runs the support Up-navigation flow. The delegate
 * field is assigned at the start of onCreate, so methods that read it, such as setContentView,
 * addContentView or getMenuInflater, depend on onCreate having run. The package-level superX
 * methods call the FragmentActivity implementations directly, so a caller gets the inherited
 * behavior instead of the overrides here. onMenuItemSelected turns a tap on the home item into
 * onSupportNavigateUp, which either builds and starts a parent task stack or navigates up within
 * the current task.
 */
package android.support.v7.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class ActionBarActivity
  extends FragmentActivity
  implements TaskStackBuilder.SupportParentable, android.support.v4.app.ActionBarDrawerToggle.DelegateProvider, AppCompatCallback
{
  /**
   * Set in onCreate and null until then; each delegate-backed method below dereferences it.
   */
  AppCompatDelegate delegate;
  
  @Override
  public final android.support.v4.app.ActionBarDrawerToggle.Delegate getDrawerToggleDelegate()
  {
    return null;
  }
  
  /**
   * Calls the inherited setContentView, skipping this class's override that hands the layout to
   * the delegate.
   */
  void superSetContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
  }
  
  /**
   * Builds the default stack used when Up needs a new task: the parent chain declared for this
   * activity. Subclasses may override to add or replace entries.
   */
  public void onCreateSupportNavigateUpTaskStack(TaskStackBuilder taskStack)
  {
    taskStack.addParentStack(this);
  }
  
  public void onSupportActionModeStarted(ActionMode mode) {}
  
  void superSetContentView(View view)
  {
    super.setContentView(view);
  }
  
  void superSetContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
  }
  
  boolean superOnCreatePanelMenu(int featureId, Menu menu)
  {
    return super.onCreatePanelMenu(featureId, menu);
  }
  
  boolean superOnMenuItemSelected(int featureId, MenuItem item)
  {
    return super.onMenuItemSelected(featureId, item);
  }
  
  boolean superOnPreparePanel(int featureId, View view, Menu menu)
  {
    return super.onPreparePanel(featureId, view, menu);
  }
  
  /**
   * NavUtils decides whether upIntent has to start a new task or can return within the current
   * one.
   */
  public boolean supportShouldUpRecreateTask(Intent upIntent)
  {
    return NavUtils.shouldUpRecreateTask(this, upIntent);
  }
  
  @Override
  protected boolean onPrepareOptionsPanel(View view, Menu menu)
  {
    return super.onPrepareOptionsPanel(view, menu);
  }
  
  @Override
  public void addContentView(View view, ViewGroup.LayoutParams params)
  {
    delegate.addContentView(view, params);
  }
  
  @Override
  public Intent getSupportParentActivityIntent()
  {
    return NavUtils.getParentActivityIntent(this);
  }
  
  public void supportNavigateUpTo(Intent upIntent)
  {
    NavUtils.navigateUpTo(this, upIntent);
  }
  
  /**
   * Hook that runs after the stack is built and before it is started; empty here, so the stack is
   * started unchanged.
   */
  public void onPrepareSupportNavigateUpTaskStack(TaskStackBuilder taskStack) {}
  
  public void onSupportActionModeFinished(ActionMode mode) {}
  
  public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) { return null; }
  
  void superAddContentView(View view, ViewGroup.LayoutParams params)
  {
    super.addContentView(view, params);
  }
  
  boolean superOnPrepareOptionsPanel(View view, Menu menu)
  {
    return super.onPrepareOptionsPanel(view, menu);
  }
  
  @Override
  public void supportInvalidateOptionsMenu()
  {
    // The inherited support invalidation runs only on API 14 and above; the delegate is notified
    // on every version.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      super.supportInvalidateOptionsMenu();
    }
    delegate.invalidateOptionsMenu();
  }
  
  public ActionBar getSupportActionBar()
  {
    return delegate.getSupportActionBar();
  }
  
  @Override
  public MenuInflater getMenuInflater()
  {
    return delegate.getMenuInflater();
  }
  
  /**
   * Returns false when no parent intent is declared, so the caller can fall back to other
   * handling. Returns true once either navigation path has started.
   */
  public boolean onSupportNavigateUp()
  {
    Intent upIntent = getSupportParentActivityIntent();
    if (upIntent != null)
    {
      if (supportShouldUpRecreateTask(upIntent))
      {
        TaskStackBuilder taskStack = TaskStackBuilder.create(this);
        onCreateSupportNavigateUpTaskStack(taskStack);
        onPrepareSupportNavigateUpTaskStack(taskStack);
        taskStack.startActivities();
        // finishAffinity closes this task's activities once the new stack is running; if it throws
        // IllegalStateException, only this activity is finished.
        try
        {
          android.support.v4.app.ActivityCompat.finishAffinity(this);
        }
        catch (IllegalStateException e)
        {
          finish();
        }
      }
      else
      {
        // Same task: NavUtils returns to the existing parent.
        supportNavigateUpTo(upIntent);
      }
      return true;
    }
    return false;
  }
  
  public void onSupportContentChanged() {}
  
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // The framework's configuration handling runs first, then the delegate gets the same
    // configuration.
    delegate.onConfigurationChanged(newConfig);
  }
  
  @Override
  public final void onContentChanged()
  {
    super.onContentChanged();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Created before super.onCreate so the field is already set if any overridden method runs
    // during that call.
    delegate = AppCompatDelegate.create(this, this);
    super.onCreate(savedInstanceState);
    delegate.onCreate(savedInstanceState);
  }
  
  @Override
  public boolean onCreatePanelMenu(int featureId, Menu menu)
  {
    return super.onCreatePanelMenu(featureId, menu);
  }
  
  @Override
  public View onCreatePanelView(int featureId)
  {
    return super.onCreatePanelView(featureId);
  }
  
  @Override
  public final boolean onMenuItemSelected(int featureId, MenuItem item)
  {
    // Inherited handling wins. Otherwise only the home item can succeed, and only when an action
    // bar exists with DISPLAY_HOME_AS_UP set; the result is then whatever onSupportNavigateUp
    // returns, for example false when no parent is declared.
    if (super.onMenuItemSelected(featureId, item)) {
      return true;
    }
    ActionBar actionBar = getSupportActionBar();
    // Home item navigates up when the action bar shows the home-as-up flag
    return (item.getItemId() == android.R.id.home) && (actionBar != null) && ((ActionBar.DISPLAY_HOME_AS_UP & actionBar.getDisplayOptions()) != 0) && (onSupportNavigateUp());
  }
  
  @Override
  protected void onPostResume()
  {
    super.onPostResume();
    delegate.onPostResume();
  }
  
  @Override
  public boolean onPreparePanel(int featureId, View view, Menu menu)
  {
    return super.onPreparePanel(featureId, view, menu);
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    delegate.onStop();
  }
  
  @Override
  protected void onTitleChanged(CharSequence title, int color)
  {
    super.onTitleChanged(title, color);
    // Keeps the delegate's title in step with each activity title change.
    delegate.setTitle(title);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    // All three setContentView overloads go through the delegate; superSetContentView reaches the
    // inherited versions.
    delegate.setContentView(layoutResID);
  }
  
  @Override
  public void setContentView(View view)
  {
    delegate.setContentView(view);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    delegate.setContentView(view, params);
  }
}
