/*
 * Click listener whose onClick does nothing; it keeps only a reference to its owner.
 */
package com.appnext.appnextsdk;

import android.view.View;

class NoOpClickListener
  implements View.OnClickListener
{
  final Appnext owner;
  
  NoOpClickListener(Appnext appnext)
  {
    owner = appnext;
  }
  
  @Override
  public void onClick(View view) {}
}
