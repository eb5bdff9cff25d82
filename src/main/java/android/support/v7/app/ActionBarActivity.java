package android.support.v7.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ar;
import android.support.v4.app.bp;
import android.support.v4.app.bq;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class ActionBarActivity
  extends FragmentActivity
  implements bq, android.support.v4.app.h, a
{
  e n_2;
  
  @Override
  public final android.support.v4.app.g a()
  {
    return n_2.h();
  }
  
  void a(int paramInt)
  {
    super.setContentView(paramInt);
  }
  
  public void a(bp taskStack)
  {
    taskStack.a(this);
  }
  
  public void a(android.support.v7.b.a mode) {}
  
  void a(View paramView)
  {
    super.setContentView(paramView);
  }
  
  void a(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
  }
  
  boolean a(int paramInt, Menu paramMenu)
  {
    return super.onCreatePanelMenu(paramInt, paramMenu);
  }
  
  boolean a(int paramInt, MenuItem paramMenuItem)
  {
    return super.onMenuItemSelected(paramInt, paramMenuItem);
  }
  
  boolean a(int paramInt, View paramView, Menu paramMenu)
  {
    return super.onPreparePanel(paramInt, paramView, paramMenu);
  }
  
  public boolean a(Intent paramIntent)
  {
    return ar.a(this, paramIntent);
  }
  
  @Override
  protected boolean a(View paramView, Menu paramMenu)
  {
    return n_2.a(paramView, paramMenu);
  }
  
  @Override
  public void addContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    n_2.b(paramView, paramLayoutParams);
  }
  
  @Override
  public Intent b()
  {
    return ar.a(this);
  }
  
  public void b(Intent paramIntent)
  {
    ar.b(this, paramIntent);
  }
  
  public void b(bp taskStack) {}
  
  public void b(android.support.v7.b.a mode) {}
  
  void b(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.addContentView(paramView, paramLayoutParams);
  }
  
  boolean b(View paramView, Menu paramMenu)
  {
    return super.a(paramView, paramMenu);
  }
  
  @Override
  public void d()
  {
    if (Build.VERSION.SDK_INT >= 14) {
      super.d();
    }
    n_2.f();
  }
  
  public ActionBar g()
  {
    return n_2.b();
  }
  
  @Override
  public MenuInflater getMenuInflater()
  {
    return n_2.c();
  }
  
  public boolean h()
  {
    Intent localIntent = b();
    if (localIntent != null)
    {
      if (a(localIntent))
      {
        bp taskStack = bp.a((Context)this);
        a(taskStack);
        b(taskStack);
        taskStack.a();
        try
        {
          android.support.v4.app.m.a(this);
        }
        catch (IllegalStateException localIllegalStateException)
        {
          finish();
        }
      }
      else
      {
        b(localIntent);
      }
      return true;
    }
    return false;
  }
  
  public void i() {}
  
  @Override
  public void onBackPressed()
  {
    if (!n_2.g()) {
      super.onBackPressed();
    }
  }
  
  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    n_2.a(paramConfiguration);
  }
  
  @Override
  public final void onContentChanged()
  {
    n_2.i();
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    n_2 = e.a(this);
    super.onCreate(paramBundle);
    n_2.a(paramBundle);
  }
  
  @Override
  public boolean onCreatePanelMenu(int paramInt, Menu paramMenu)
  {
    return n_2.a(paramInt, paramMenu);
  }
  
  @Override
  public View onCreatePanelView(int paramInt)
  {
    if (paramInt == 0) {
      return n_2.b(paramInt);
    }
    return super.onCreatePanelView(paramInt);
  }
  
  @Override
  public final boolean onMenuItemSelected(int paramInt, MenuItem paramMenuItem)
  {
    if (n_2.a(paramInt, paramMenuItem)) {
      return true;
    }
    ActionBar localActionBar = g();
    // Home item navigates up when the action bar shows the home-as-up flag
    return (paramMenuItem.getItemId() == 16908332) && (localActionBar != null) && ((0x4 & localActionBar.a()) != 0) && (h());
  }
  
  @Override
  protected void onPostResume()
  {
    super.onPostResume();
    n_2.e();
  }
  
  @Override
  public boolean onPreparePanel(int paramInt, View paramView, Menu paramMenu)
  {
    return n_2.a(paramInt, paramView, paramMenu);
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    n_2.d();
  }
  
  @Override
  protected void onTitleChanged(CharSequence paramCharSequence, int paramInt)
  {
    super.onTitleChanged(paramCharSequence, paramInt);
    n_2.a(paramCharSequence);
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    n_2.a(paramInt);
  }
  
  @Override
  public void setContentView(View paramView)
  {
    n_2.a(paramView);
  }
  
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    n_2.a(paramView, paramLayoutParams);
  }
}
