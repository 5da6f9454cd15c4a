/*
 * A run-screen label that shows running time derived from masterboard timestamps. While the label
 * is shown, it subscribes to the masterboard recipe on the UI thread and rewrites its text on each
 * update. When the label is hidden, it drops the subscription, so updates are not processed while
 * it is invisible. It starts hidden with a placeholder time.
 */
package com.ur.polyscope.logging.internal;

import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.logging.resources.TextResource;
import com.ur.monitor.Source;
import com.ur.monitor.model.Masterboard;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.VerticalPlacementExtension;
import com.ur.util.event.Subscription;
import com.ur.util.swing.HTML;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.inject.Inject;
import javax.swing.JLabel;

@Extension("RunScreen")
public class G3AliveTimer extends JLabel implements VerticalPlacementExtension
{
  @Inject
  public G3AliveTimer(final RobotLogService robotLogService, final TextResource textResource, @Source(Masterboard.class) final Recipe<Masterboard> recipe)
  {
    addComponentListener(new ComponentAdapter()
    {
      // Starts as Subscription.NULL, so dispose can be called before any real subscription exists.
      private Subscription subscription = Subscription.NULL;
      
      @Override
      public void componentShown(ComponentEvent e)
      {
        // Disposes any earlier subscription first, so repeated show events never leave two live
        // subscriptions.
        subscription.dispose();
        subscription = recipe.executeOnUIThread().subscribe(new Consumer<Masterboard>()
        {
          @Override
          public void accept(Masterboard masterboard)
          {
            // Each update converts the controller timestamp through RobotLogService and wraps the
            // text as an HTML heading.
            String runningTime = robotLogService.getTime(masterboard.getTimestamp());
            setText(formatLine(textResource.runningTime(runningTime)));
          }
        });
      }
      
      @Override
      public void componentHidden(ComponentEvent e)
      {
        subscription.dispose();
        subscription = Subscription.NULL;
      }
    });
    setVisible(false);
    setText(formatLine(textResource.runningTime("--:--:--")));
  }
  
  @Override
  public PlacementContribution create()
  {
    return PlacementContribution.locateAfter(2037, new PlacementContribution(this));
  }
  
  private String formatLine(String text)
  {
    return HTML.html(HTML.h1(text));
  }
}
