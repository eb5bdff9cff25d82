package com.appnext.appnextsdk;

import android.view.View;

class NoOpClickListener
  implements View.OnClickListener
{
  final Appnext owner;
  
  NoOpClickListener(Appnext paramAppnext)
  {
    owner = paramAppnext;
  }
  
  @Override
  public void onClick(View paramView) {}
}
