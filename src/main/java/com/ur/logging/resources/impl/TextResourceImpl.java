/*
 * Implements the logging text interface by reading each string from a ResourceBundle loaded with a
 * UTF8Control. The bundle base name is cut from a fixed path. The locale comes either from an
 * injected LocaleProvider or directly from a caller. Every getter looks up the key named in the
 * interface's @Key; if the lookup throws for any reason, it returns the key wrapped in exclamation
 * marks, so a missing entry yields visible marker text instead of an exception. Only runningTime
 * does more, substituting its argument into the fetched text.
 */
package com.ur.logging.resources.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.logging.resources.TextResource;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

public class TextResourceImpl implements TextResource{
   /**
    * Keeps only what follows the last resources/ in the path: lastIndexOf finds it just before
    * i18n/text, adding its 10 characters skips past it, and the remaining base name i18n/text goes
    * to getBundle.
    */
   private final String fileName = "/home/docker/polyscope-logging-impl/src/main/resources/i18n/text"
      .substring("/home/docker/polyscope-logging-impl/src/main/resources/i18n/text".lastIndexOf("resources/")+"resources/".length());
   /**
    * Bundle for the requested locale; every getter reads from this one.
    */
   private final ResourceBundle resource;
   /**
    * Bundle for Locale.ROOT, loaded separately with the same base name.
    */
   private final ResourceBundle defaultResource;
   
   /**
    * Entry point for injection. The locale is read once here and both bundles are final, so a
    * later change in the provider does not reach this instance.
    */
   @Inject
   public TextResourceImpl(LocaleProvider localeProvider){
      this(localeProvider.getLocale());
   }
   
   /**
    * Loads the root bundle first, then the locale bundle. If no bundle with the base name is
    * found, getBundle throws MissingResourceException, so construction fails rather than the
    * getters.
    */
   public TextResourceImpl(Locale locale){
      defaultResource = ResourceBundle.getBundle(fileName,
         Locale.ROOT, new UTF8Control());
      // This lookup follows the given locale; a null locale makes getBundle throw
      // NullPointerException.
      resource = ResourceBundle.getBundle(fileName,
         locale, new UTF8Control());
   }

   /**
    * Both fields point at the same bundle, so the locale lookups and the root bundle coincide.
    */
   private TextResourceImpl(ResourceBundle defaultBundle){
      defaultResource = defaultBundle;
      resource = defaultResource;
   }

   @Override
   public String controllerTemp(){
      try{
         return resource.getString("Controller_Temp");
      } catch(Exception e){
         return "!Controller_Temp!";
      }
   }

   @Override
   public String robotVoltage(){
      try{
         return resource.getString("Robot_Voltage");
      } catch(Exception e){
         return "!Robot_Voltage!";
      }
   }

   @Override
   public String robotPower(){
      try{
         return resource.getString("Robot_Power");
      } catch(Exception e){
         return "!Robot_Power!";
      }
   }

   @Override
   public String robotCurrent(){
      try{
         return resource.getString("Robot_Current");
      } catch(Exception e){
         return "!Robot_Current!";
      }
   }

   @Override
   public String ioCurrent(){
      try{
         return resource.getString("IO_Current");
      } catch(Exception e){
         return "!IO_Current!";
      }
   }

   @Override
   public String toolCurrent(){
      try{
         return resource.getString("Tool_Current");
      } catch(Exception e){
         return "!Tool_Current!";
      }
   }

   @Override
   public String avgRobotPower(){
      try{
         return resource.getString("Avg_Robot_Power");
      } catch(Exception e){
         return "!Avg_Robot_Power!";
      }
   }

   @Override
   public String Current(){
      try{
         return resource.getString("Current");
      } catch(Exception e){
         return "!Current!";
      }
   }

   @Override
   public String Readings(){
      try{
         return resource.getString("Readings");
      } catch(Exception e){
         return "!Readings!";
      }
   }

   /**
    * The seven joint name getters differ only in the digit, in both the key and the marker text.
    */
   @Override
   public String joint0Name(){
      try{
         return resource.getString("Joint_0_name");
      } catch(Exception e){
         return "!Joint_0_name!";
      }
   }

   @Override
   public String joint1Name(){
      try{
         return resource.getString("Joint_1_name");
      } catch(Exception e){
         return "!Joint_1_name!";
      }
   }

   @Override
   public String joint2Name(){
      try{
         return resource.getString("Joint_2_name");
      } catch(Exception e){
         return "!Joint_2_name!";
      }
   }

   @Override
   public String joint3Name(){
      try{
         return resource.getString("Joint_3_name");
      } catch(Exception e){
         return "!Joint_3_name!";
      }
   }

   @Override
   public String joint4Name(){
      try{
         return resource.getString("Joint_4_name");
      } catch(Exception e){
         return "!Joint_4_name!";
      }
   }

   @Override
   public String joint5Name(){
      try{
         return resource.getString("Joint_5_name");
      } catch(Exception e){
         return "!Joint_5_name!";
      }
   }

   @Override
   public String joint6Name(){
      try{
         return resource.getString("Joint_6_name");
      } catch(Exception e){
         return "!Joint_6_name!";
      }
   }

   /**
    * UNKNOWN_JOINT_STATE and JOINT_MODE_UNKNOWN further down are separate keys with separate
    * entries.
    */
   @Override
   public String unknownJointState(){
      try{
         return resource.getString("UNKNOWN_JOINT_STATE");
      } catch(Exception e){
         return "!UNKNOWN_JOINT_STATE!";
      }
   }

   @Override
   public String jointLoad(){
      try{
         return resource.getString("Joint_Load");
      } catch(Exception e){
         return "!Joint_Load!";
      }
   }

   /**
    * Looks up Filter_ with its trailing underscore, so the marker text on failure is !Filter_!.
    */
   @Override
   public String filter(){
      try{
         return resource.getString("Filter_");
      } catch(Exception e){
         return "!Filter_!";
      }
   }

   @Override
   public String explanation(){
      try{
         return resource.getString("explanation");
      } catch(Exception e){
         return "!explanation!";
      }
   }

   @Override
   public String suggestion(){
      try{
         return resource.getString("suggestion");
      } catch(Exception e){
         return "!suggestion!";
      }
   }

   @Override
   public String reportGenerating(){
      try{
         return resource.getString("reportGenerating");
      } catch(Exception e){
         return "!reportGenerating!";
      }
   }

   @Override
   public String details(){
      try{
         return resource.getString("details");
      } catch(Exception e){
         return "!details!";
      }
   }

   @Override
   public String pleaseSelectEntry(){
      try{
         return resource.getString("pleaseSelectEntry");
      } catch(Exception e){
         return "!pleaseSelectEntry!";
      }
   }

   @Override
   public String dateLog(){
      try{
         return resource.getString("dateLog");
      } catch(Exception e){
         return "!dateLog!";
      }
   }

   /**
    * The key is Export_report rather than the method name, so a missing entry shows
    * !Export_report!.
    */
   @Override
   public String exportReport(){
      try{
         return resource.getString("Export_report");
      } catch(Exception e){
         return "!Export_report!";
      }
   }

   @Override
   public String clear(){
      try{
         return resource.getString("clear");
      } catch(Exception e){
         return "!clear!";
      }
   }

   @Override
   public String confirmClearLogTitle(){
      try{
         return resource.getString("confirmClearLogTitle");
      } catch(Exception e){
         return "!confirmClearLogTitle!";
      }
   }

   @Override
   public String confirmClearLogExplanation(){
      try{
         return resource.getString("confirmClearLogExplanation");
      } catch(Exception e){
         return "!confirmClearLogExplanation!";
      }
   }

   @Override
   public String confirmClearLogAction(){
      try{
         return resource.getString("confirmClearLogAction");
      } catch(Exception e){
         return "!confirmClearLogAction!";
      }
   }

   @Override
   public String cancelConfirmation(){
      try{
         return resource.getString("cancelConfirmation");
      } catch(Exception e){
         return "!cancelConfirmation!";
      }
   }

   @Override
   public String noController(){
      try{
         return resource.getString("NO_CONTROLLER");
      } catch(Exception e){
         return "!NO_CONTROLLER!";
      }
   }

   /**
    * The joint mode getters below use the upper-case keys from the interface as they stand, and
    * their markers repeat those keys.
    */
   @Override
   public String jointBootingMode(){
      try{
         return resource.getString("JOINT_BOOTING_MODE");
      } catch(Exception e){
         return "!JOINT_BOOTING_MODE!";
      }
   }

   @Override
   public String jointBackdriveMode(){
      try{
         return resource.getString("JOINT_BACKDRIVE_MODE");
      } catch(Exception e){
         return "!JOINT_BACKDRIVE_MODE!";
      }
   }

   @Override
   public String jointBootloaderMode(){
      try{
         return resource.getString("JOINT_BOOTLOADER_MODE");
      } catch(Exception e){
         return "!JOINT_BOOTLOADER_MODE!";
      }
   }

   @Override
   public String jointCalibrationMode(){
      try{
         return resource.getString("JOINT_CALIBRATION_MODE");
      } catch(Exception e){
         return "!JOINT_CALIBRATION_MODE!";
      }
   }

   @Override
   public String jointPartDCalibrationErrorMode(){
      try{
         return resource.getString("JOINT_PART_D_CALIBRATION_ERROR_MODE");
      } catch(Exception e){
         return "!JOINT_PART_D_CALIBRATION_ERROR_MODE!";
      }
   }

   @Override
   public String jointFaultMode(){
      try{
         return resource.getString("JOINT_FAULT_MODE");
      } catch(Exception e){
         return "!JOINT_FAULT_MODE!";
      }
   }

   @Override
   public String jointIdleMode(){
      try{
         return resource.getString("JOINT_IDLE_MODE");
      } catch(Exception e){
         return "!JOINT_IDLE_MODE!";
      }
   }

   @Override
   public String jointInitializationMode(){
      try{
         return resource.getString("JOINT_INITIALIZATION_MODE");
      } catch(Exception e){
         return "!JOINT_INITIALIZATION_MODE!";
      }
   }

   @Override
   public String jointModeUnknown(){
      try{
         return resource.getString("JOINT_MODE_UNKNOWN");
      } catch(Exception e){
         return "!JOINT_MODE_UNKNOWN!";
      }
   }

   @Override
   public String jointMotorInitialisationMode(){
      try{
         return resource.getString("JOINT_MOTOR_INITIALISATION_MODE");
      } catch(Exception e){
         return "!JOINT_MOTOR_INITIALISATION_MODE!";
      }
   }

   @Override
   public String jointNotRespondingMode(){
      try{
         return resource.getString("JOINT_NOT_RESPONDING_MODE");
      } catch(Exception e){
         return "!JOINT_NOT_RESPONDING_MODE!";
      }
   }

   @Override
   public String jointShuttingDownMode(){
      try{
         return resource.getString("JOINT_SHUTTING_DOWN_MODE");
      } catch(Exception e){
         return "!JOINT_SHUTTING_DOWN_MODE!";
      }
   }

   @Override
   public String jointReadyForPowerOffMode(){
      try{
         return resource.getString("JOINT_READY_FOR_POWER_OFF_MODE");
      } catch(Exception e){
         return "!JOINT_READY_FOR_POWER_OFF_MODE!";
      }
   }

   @Override
   public String jointPowerOffMode(){
      try{
         return resource.getString("JOINT_POWER_OFF_MODE");
      } catch(Exception e){
         return "!JOINT_POWER_OFF_MODE!";
      }
   }

   @Override
   public String jointRunningMode(){
      try{
         return resource.getString("JOINT_RUNNING_MODE");
      } catch(Exception e){
         return "!JOINT_RUNNING_MODE!";
      }
   }

   @Override
   public String robotAge(){
      try{
         return resource.getString("robotAge");
      } catch(Exception e){
         return "!robotAge!";
      }
   }

   /**
    * Unit words are fetched one at a time, and each has its own marker on failure, such as !Days!.
    */
   @Override
   public String Days(){
      try{
         return resource.getString("Days");
      } catch(Exception e){
         return "!Days!";
      }
   }

   @Override
   public String Hours(){
      try{
         return resource.getString("Hours");
      } catch(Exception e){
         return "!Hours!";
      }
   }

   @Override
   public String Minutes(){
      try{
         return resource.getString("Minutes");
      } catch(Exception e){
         return "!Minutes!";
      }
   }

   @Override
   public String Seconds(){
      try{
         return resource.getString("Seconds");
      } catch(Exception e){
         return "!Seconds!";
      }
   }

   /**
    * Fills the fetched template. replaceAll takes a regex, so the braces are escaped to match the
    * literal {timeStamp}, and every occurrence is replaced. With a template like Running for
    * {timeStamp} and the argument 2 Hours, the result is Running for 2 Hours. A null argument
    * becomes the text null through string concatenation.
    */
   @Override
   public String runningTime(String timeStamp){
      try{
         String result = resource.getString("runningTime");
         // The argument also acts as a regex replacement string, so a $ or backslash in it is read
         // as a group reference or escape. If that throws, the catch returns !runningTime!.
         result = result.replaceAll("\\{timeStamp\\}", ""+timeStamp);
         return result;
      } catch(Exception e){
         // Returned both for a missing key and for a failed substitution.
         return "!runningTime!";
      }
   }

   /**
    * Same lookup as the other getters; a missing logTab entry yields !logTab!.
    */
   @Override
   public String logTab(){
      try{
         return resource.getString("logTab");
      } catch(Exception e){
         return "!logTab!";
      }
   }

}
