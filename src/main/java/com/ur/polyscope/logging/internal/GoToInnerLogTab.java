/*
 * Navigates to the inner log tab through its flip manager and, when the target is a RobotMessage,
 * selects that message in the tab. Both methods answer false while the tab has no flip manager.
 */
package com.ur.polyscope.logging.internal;

import com.ur.log.GoToLog;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.polyscope.logging.logtab.InnerLogTab;
import com.ur.swing.FlipManager;

import javax.inject.Inject;

public class GoToInnerLogTab implements GoToLog
{
  private InnerLogTab innerLogTab;

  @Inject
  public GoToInnerLogTab(InnerLogTab innerLogTab)
  {
    this.innerLogTab = innerLogTab;
  }

  @Override
  public boolean goTo(Object object)
  {
    FlipManager flipManager = innerLogTab.getFlipManager();

    if (flipManager == null)
    {
      return false;
    }

    // Selection happens only after the switch succeeds; a null object only switches the tab.
    if (!flipManager.switchTo(InnerLogTab.class, object))
    {
      return false;
    }
    if (object == null)
    {
      return true;
    }
    else
    {
      if (RobotMessage.class.isAssignableFrom(object.getClass()))
      {
        innerLogTab.setSelection((RobotMessage) object);
      }
    }
    return true;
  }

  @Override
  public boolean canGoTo()
  {
    FlipManager flipManager = innerLogTab.getFlipManager();

    if (flipManager == null)
    {
      return false;
    }

    // Navigation is offered only when the tab can be switched to, its parent is visible and the
    // card stack is empty.
    return flipManager.canSwitchTo(InnerLogTab.class)
        && flipManager.isParentVisible()
        && flipManager.isCardStackEmpty();
  }

}
