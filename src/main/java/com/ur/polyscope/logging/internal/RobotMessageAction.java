/*
 * Handles dashboard text commands whose input starts with "robotmessage". It splits the input into
 * positional tokens and builds a RobotMessage of either the safety-mode or the error-code type,
 * then publishes it to subscribers. For help input or a wrong command it returns usage text
 * instead. canHandleMessage only decides whether this action claims the input. The private helpers
 * build the help text from the current enum values, so the listed choices always match the enums.
 */
package com.ur.polyscope.logging.internal;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.lang.StringUtils;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.constants.errorcodes.MessageSource;
import com.ur.view.constants.errorcodes.ReportDataType;
import com.ur.view.constants.errorcodes.ReportLevel;

@ReadOnlyDashboardAction
public class RobotMessageAction implements DashBoardAction {

	private static final String HELP = "help";
	private static final String SAFETY_MESSAGE = "safety";
	private static final String ERROR_MESSAGE = "error";
	
	@Override
	public boolean canHandleMessage(String input) {
		// Only the prefix is tested here; the subcommand is checked later in execute.
		return StringUtils.startsWithAnyIgnoreCase(input, "robotmessage");
	}

	@Override
	public String execute(String input) {
		// Tokens are positional, with index 0 the command word and index 1 the subcommand; two
		// spaces in a row give an empty token that shifts every later argument.
		String[] message = input.split(" ");
		RobotMessage robotMessage = new RobotMessage();
		
		// With nothing after the command word there is no subcommand, so usage is returned; an
		// empty input also splits to a single token.
		if (message.length <= 1) {
			return "Unknown command\nType 'RobotMessage help' for usage.";
		}
		else if (message[1].equalsIgnoreCase(HELP)) {
			return "Type 'RobotMessage <subcommand> [args]\n" +
					"\nAvailable subcommands:" +
					"\n\t" + SAFETY_MESSAGE + "\t=> Takes 6 arguments: safety mode, warning level, source, error code, error argument, extra data" +
					"\n\t" + ERROR_MESSAGE + "\t=> Takes 5 arguments: warning level, source, error code, error argument, extra data" +
					"\nAvailable arguments:" +
					"\n\tSafety Mode: " + safetyArguments() +
					"\n\tWarning Level: " + warningLevelArguments() +
					"\n\tSource: " + sourceArguments() +
					"\n\tError Code: " + errorCodeArguments() +
					"\n\tError Argument: (unsigned)" +
					"\n\tExtra Data: (" + extraDataTypes() + ")" +
					"\nExamples:\n" + safetyMessageExamples() +
					"\n" + errorMessageExamples();
		}
		// A safety message needs tokens 2 to 6 and may have token 7; a missing token throws
		// ArrayIndexOutOfBoundsException, and an unknown name makes valueOf throw
		// IllegalArgumentException.
		if (message[1].equalsIgnoreCase(SAFETY_MESSAGE)) {
			robotMessage.type = RobotMessageType.SAFETY_MODE;
			// Upper-casing lets "system_emergency_stop" match the constant SYSTEM_EMERGENCY_STOP.
			robotMessage.safetyMode = SafetyMode.valueOf(message[2].toUpperCase());
			robotMessage.warningLevel = ReportLevel.valueOf(message[3].toUpperCase());
			robotMessage.source = MessageSource.valueOf(message[4].toUpperCase());
			// The error code may be given as a numeric id or as a constant name: "740" goes to
			// byId, while a name fails parseInt and falls back to valueOf.
			try {
				robotMessage.errorCode = ErrorCode.byId(Integer.parseInt(message[5]));
			}
			catch (NumberFormatException e) {
				robotMessage.errorCode = ErrorCode.valueOf(message[5].toUpperCase());				
			}
			// Parsed as a decimal int, so "11" gives 11.
			robotMessage.errorArgument = Integer.parseInt(message[6]);
			
			// Extra data is kept as a raw string such as "0xA6"; any tokens after it are ignored.
			if (message.length > 7) {
				robotMessage.extraData = message[7];
			}

		} else if (message[1].equalsIgnoreCase(ERROR_MESSAGE)) {
			robotMessage.type = RobotMessageType.ERROR_CODE;
			robotMessage.warningLevel = ReportLevel.valueOf(message[2].toUpperCase());
			robotMessage.source = MessageSource.valueOf(message[3].toUpperCase());
			try {
				robotMessage.errorCode = ErrorCode.byId(Integer.parseInt(message[4]));
			}
			catch (NumberFormatException e) {
				robotMessage.errorCode = ErrorCode.valueOf(message[4].toUpperCase());
			}
			robotMessage.errorArgument = Integer.parseInt(message[5]);

			if (message.length > 6) {
				robotMessage.extraData = message[6];
			}
		} else {
			return "Unknown command\nType 'RobotMessage help' for usage.";
		}

		// Reached only after every field has parsed, because any parse failure throws first, so a
		// half-built message is never published.
		robotMessage.notifyAllSubscribers();
		
		return "fired RobotMessage";
	}
	
	private String safetyArguments() {
		return StringUtils.joinStringsWith(", ", SafetyMode.values());
	}
	
	private String sourceArguments() {
		return StringUtils.joinStringsWith(", ", MessageSource.values());
	}

	private String errorCodeArguments() {
		return StringUtils.joinStringsWith(", ", ErrorCode.values());
	}
	
	private String warningLevelArguments() {
		return StringUtils.joinStringsWith(", ", ReportLevel.values());
	}
	
	private String extraDataTypes() {
		// The extra data type names are lower-cased after joining, unlike the other lists.
		return StringUtils.joinStringsWith(", ", 
				ReportDataType.values()).toLowerCase();
	}
	
	/**
	 * Each example list shows one line with an error code name and one with a numeric id, which
	 * matches the two paths in execute.
	 */
	private String safetyMessageExamples() {
		return			
		"\t" + "RobotMessage " + SAFETY_MESSAGE + " " + SafetyMode.SYSTEM_EMERGENCY_STOP + " " + ReportLevel.VIOLATION + " " + MessageSource.UA + " " + ErrorCode.JOINT_POSITION_DEVIATION_PROTECTIVE_STOP + " 11 50\n" +
		"\t" + "RobotMessage " + SAFETY_MESSAGE + " " + SafetyMode.SYSTEM_EMERGENCY_STOP + " " + ReportLevel.VIOLATION + " " + MessageSource.UA + " " + "740" + " 11 50\n" ;
	}
	
	private String errorMessageExamples() {
		return
		"\t" + "RobotMessage " + ERROR_MESSAGE + " " + ReportLevel.FAULT + " " + MessageSource.SCB_FPGA + " " + ErrorCode.SAFETY_SYSTEM + " 6 0xA6\n" +
		"\t" + "RobotMessage " + ERROR_MESSAGE + " " + ReportLevel.FAULT + " " + MessageSource.SCB_FPGA + " " + "283" + " 6 0xA6\n";	
	}
}
