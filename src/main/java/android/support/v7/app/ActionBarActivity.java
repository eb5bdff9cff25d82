package android.support.v7.app;

import android.content.Context;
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
  AppCompatDelegate n_2;
  
  @Override
  public final android.support.v4.app.ActionBarDrawerToggle.Delegate getDrawerToggleDelegate()
  {
    return null;
  }
  
  void superSetContentView(int paramInt)
  {
    super.setContentView(paramInt);
  }
  
  public void onCreateSupportNavigateUpTaskStack(TaskStackBuilder taskStack)
  {
    taskStack.addParentStack(this);
  }
  
  public void onSupportActionModeStarted(ActionMode mode) {}
  
  void superSetContentView(View paramView)
  {
    super.setContentView(paramView);
  }
  
  void superSetContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
  }
  
  boolean superOnCreatePanelMenu(int paramInt, Menu paramMenu)
  {
    return super.onCreatePanelMenu(paramInt, paramMenu);
  }
  
  boolean superOnMenuItemSelected(int paramInt, MenuItem paramMenuItem)
  {
    return super.onMenuItemSelected(paramInt, paramMenuItem);
  }
  
  boolean superOnPreparePanel(int paramInt, View paramView, Menu paramMenu)
  {
    return super.onPreparePanel(paramInt, paramView, paramMenu);
  }
  
  public boolean supportShouldUpRecreateTask(Intent paramIntent)
  {
    return NavUtils.shouldUpRecreateTask(this, paramIntent);
  }
  
  @Override
  protected boolean onPrepareOptionsPanel(View paramView, Menu paramMenu)
  {
    return super.onPrepareOptionsPanel(paramView, paramMenu);
  }
  
  @Override
  public void addContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    n_2.addContentView(paramView, paramLayoutParams);
  }
  
  @Override
  public Intent getSupportParentActivityIntent()
  {
    return NavUtils.getParentActivityIntent(this);
  }
  
  public void supportNavigateUpTo(Intent paramIntent)
  {
    NavUtils.navigateUpTo(this, paramIntent);
  }
  
  public void onPrepareSupportNavigateUpTaskStack(TaskStackBuilder taskStack) {}
  
  public void onSupportActionModeFinished(ActionMode mode) {}
  
  public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) { return null; }
  
  void superAddContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.addContentView(paramView, paramLayoutParams);
  }
  
  boolean superOnPrepareOptionsPanel(View paramView, Menu paramMenu)
  {
    return super.onPrepareOptionsPanel(paramView, paramMenu);
  }
  
  @Override
  public void supportInvalidateOptionsMenu()
  {
    if (Build.VERSION.SDK_INT >= 14) {
      super.supportInvalidateOptionsMenu();
    }
    n_2.invalidateOptionsMenu();
  }
  
  public ActionBar getSupportActionBar()
  {
    return n_2.getSupportActionBar();
  }
  
  @Override
  public MenuInflater getMenuInflater()
  {
    return n_2.getMenuInflater();
  }
  
  public boolean onSupportNavigateUp()
  {
    Intent localIntent = getSupportParentActivityIntent();
    if (localIntent != null)
    {
      if (supportShouldUpRecreateTask(localIntent))
      {
        TaskStackBuilder taskStack = TaskStackBuilder.create((Context)this);
        onCreateSupportNavigateUpTaskStack(taskStack);
        onPrepareSupportNavigateUpTaskStack(taskStack);
        taskStack.startActivities();
        try
        {
          android.support.v4.app.ActivityCompat.finishAffinity(this);
        }
        catch (IllegalStateException localIllegalStateException)
        {
          finish();
        }
      }
      else
      {
        supportNavigateUpTo(localIntent);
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
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    n_2.onConfigurationChanged(paramConfiguration);
  }
  
  @Override
  public final void onContentChanged()
  {
    super.onContentChanged();
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    n_2 = AppCompatDelegate.create(this, this);
    super.onCreate(paramBundle);
    n_2.onCreate(paramBundle);
  }
  
  @Override
  public boolean onCreatePanelMenu(int paramInt, Menu paramMenu)
  {
    return super.onCreatePanelMenu(paramInt, paramMenu);
  }
  
  @Override
  public View onCreatePanelView(int paramInt)
  {
    return super.onCreatePanelView(paramInt);
  }
  
  @Override
  public final boolean onMenuItemSelected(int paramInt, MenuItem paramMenuItem)
  {
    if (super.onMenuItemSelected(paramInt, paramMenuItem)) {
      return true;
    }
    ActionBar localActionBar = getSupportActionBar();
    // Home item navigates up when the action bar shows the home-as-up flag
    return (paramMenuItem.getItemId() == 16908332) && (localActionBar != null) && ((0x4 & localActionBar.getDisplayOptions()) != 0) && (onSupportNavigateUp());
  }
  
  @Override
  protected void onPostResume()
  {
    super.onPostResume();
    n_2.onPostResume();
  }
  
  @Override
  public boolean onPreparePanel(int paramInt, View paramView, Menu paramMenu)
  {
    return super.onPreparePanel(paramInt, paramView, paramMenu);
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    n_2.onStop();
  }
  
  @Override
  protected void onTitleChanged(CharSequence paramCharSequence, int paramInt)
  {
    super.onTitleChanged(paramCharSequence, paramInt);
    n_2.setTitle(paramCharSequence);
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    n_2.setContentView(paramInt);
  }
  
  @Override
  public void setContentView(View paramView)
  {
    n_2.setContentView(paramView);
  }
  
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    n_2.setContentView(paramView, paramLayoutParams);
  }
}
