/*
 * Declares the logging screens' localized text, one getter per entry, each tied by @Key to a
 * string key. TextResourceImpl reads each string from a resource bundle under that same key. When
 * the lookup fails, it returns the key wrapped in exclamation marks.
 */
package com.ur.logging.resources;

import com.ur.lang.resources.Key;

public interface TextResource{
   
   @Key("Controller_Temp")
   public String controllerTemp();
   
   @Key("Robot_Voltage")
   public String robotVoltage();
   
   @Key("Robot_Power")
   public String robotPower();
   
   @Key("Robot_Current")
   public String robotCurrent();
   
   @Key("IO_Current")
   public String ioCurrent();
   
   @Key("Tool_Current")
   public String toolCurrent();
   
   @Key("Avg_Robot_Power")
   public String avgRobotPower();
   
   @Key("Current")
   public String Current();

   @Key("Readings")
   public String Readings();

   /**
    * Joint names run from 0 through 6, seven entries, while the image accessors cover joint_0 to
    * joint_5.
    */
   @Key("Joint_0_name")
   public String joint0Name();

   @Key("Joint_1_name")
   public String joint1Name();

   @Key("Joint_2_name")
   public String joint2Name();

   @Key("Joint_3_name")
   public String joint3Name();

   @Key("Joint_4_name")
   public String joint4Name();

   @Key("Joint_5_name")
   public String joint5Name();

   @Key("Joint_6_name")
   public String joint6Name();

   @Key("UNKNOWN_JOINT_STATE")
   public String unknownJointState();

   @Key("Joint_Load")
   public String jointLoad();
   
   /**
    * The key carries a trailing underscore that the method name lacks; the implementation looks up
    * the same Filter_ key.
    */
   @Key("Filter_")
   public String filter();
   
   @Key("explanation")
   public String explanation();
   
   @Key("suggestion")
   public String suggestion();
   
   @Key("reportGenerating")
   public String reportGenerating();
   
   @Key("details")
   public String details();
   
   @Key("pleaseSelectEntry")
   public String pleaseSelectEntry();
   
   @Key("dateLog")
   public String dateLog();
   
   /**
    * Key and method name differ in case and underscore here; lookups use Export_report.
    */
   @Key("Export_report")
   public String exportReport();
   
   @Key("clear")
   public String clear();
   
   @Key("confirmClearLogTitle")
   public String confirmClearLogTitle();

   @Key("confirmClearLogExplanation")
   public String confirmClearLogExplanation();
   
   @Key("confirmClearLogAction")
   public String confirmClearLogAction();
   
   @Key("cancelConfirmation")
   public String cancelConfirmation();
   
   @Key("NO_CONTROLLER")
   public String noController();
   
   /**
    * Each JOINT_..._MODE key has its own getter, and every getter is fetched on its own, so adding
    * a joint mode needs a new key and a new method.
    */
   @Key("JOINT_BOOTING_MODE")
   public String jointBootingMode();
   
   @Key("JOINT_BACKDRIVE_MODE")
   public String jointBackdriveMode();
   
   @Key("JOINT_BOOTLOADER_MODE")
   public String jointBootloaderMode();
   
   @Key("JOINT_CALIBRATION_MODE")
   public String jointCalibrationMode();
   
   @Key("JOINT_PART_D_CALIBRATION_ERROR_MODE")
   public String jointPartDCalibrationErrorMode();
   
   @Key("JOINT_FAULT_MODE")
   public String jointFaultMode();
   
   @Key("JOINT_IDLE_MODE")
   public String jointIdleMode();
   
   @Key("JOINT_INITIALIZATION_MODE")
   public String jointInitializationMode();
   
   @Key("JOINT_MODE_UNKNOWN")
   public String jointModeUnknown();
   
   @Key("JOINT_MOTOR_INITIALISATION_MODE")
   public String jointMotorInitialisationMode();
   
   @Key("JOINT_NOT_RESPONDING_MODE")
   public String jointNotRespondingMode();
   
   @Key("JOINT_SHUTTING_DOWN_MODE")
   public String jointShuttingDownMode();
   
   @Key("JOINT_READY_FOR_POWER_OFF_MODE")
   public String jointReadyForPowerOffMode();
   
   @Key("JOINT_POWER_OFF_MODE")
   public String jointPowerOffMode();
   
   @Key("JOINT_RUNNING_MODE")
   public String jointRunningMode();
   
   @Key("robotAge")
   public String robotAge();
   
   /**
    * Days, Hours, Minutes and Seconds are separate unit words, each fetched by its own getter.
    */
   @Key("Days")
   public String Days();

   @Key("Hours")
   public String Hours();
   
   @Key("Minutes")
   public String Minutes();
   
   @Key("Seconds")
   public String Seconds();
   
   /**
    * This is the only entry that takes an argument; the implementation replaces every {timeStamp}
    * placeholder in the fetched text with this value.
    */
   @Key("runningTime")
   public String runningTime(String timeStamp);
   
   @Key("logTab")
   public String logTab();
}
