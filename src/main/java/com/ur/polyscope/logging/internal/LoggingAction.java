/*
 * Dashboard command handler for two commands. saveLog saves the log list on the Swing thread, and
 * addToLog publishes its argument to robot message subscribers as a GUI text message.
 */
package com.ur.polyscope.logging.internal;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.dashboardserver.ScriptActionDefinitionParser;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.logging.histogram.LifetimeLogger;
import com.ur.swing.SwingUtil;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.errorcodes.MessageSource;

@ReadOnlyDashboardAction
public class LoggingAction implements DashBoardAction
{
  private static final ScriptActionDefinitionParser SAVE_LOG = new ScriptActionDefinitionParser("saveLog");
  private static final ScriptActionDefinitionParser ADD_TO_LOG = new ScriptActionDefinitionParser("addToLog <rest>");

  @Override
  public boolean canHandleMessage(String input)
  {
    return SAVE_LOG.isMatch(input) || ADD_TO_LOG.isMatch(input);
  }

  @Override
  public String execute(String inputLine)
  {
    // Any input that is not saveLog is treated as addToLog, so execute depends on canHandleMessage
    // having accepted the input.
    if (SAVE_LOG.isMatch(inputLine))
    {
      final Runnable doWorkRunnable = new Runnable()
      {
        public void run()
        {
          LifetimeLogger.saveLoglistMessages();
        }
      };
      // invokeAndWait blocks until the save has run, so the reply is returned only after it
      // finishes.
      SwingUtil.invokeAndWait(doWorkRunnable);
      return "Log saved to disk";
    }
    else
    {
      // Takes the first argument of the addToLog pattern as the message text.
      String logMessage = ADD_TO_LOG.getArgument(0, inputLine);
      RobotMessage robotMessage = new RobotMessage();
      robotMessage.message = logMessage;
      robotMessage.type = RobotMessageType.TEXT;
      robotMessage.timestamp = -1;
      robotMessage.source = MessageSource.GUI;
      robotMessage.notifyAllSubscribers();
      return "Added log message";
    }
  }

}
