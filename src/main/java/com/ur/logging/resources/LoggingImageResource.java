/*
 * Supplies the logging screens' icons as static accessors that load image files through
 * ImageLoader from one of two classpath folders. Class initialization first reads the
 * polyscope.generation system property to choose the folder set. It then asks the loader for every
 * image name once and discards the results. Each accessor later calls the same helper with its own
 * file name, so the folder chosen at class load applies to every lookup.
 */
package com.ur.logging.resources;

import com.ur.lang.resources.Key;
import com.ur.polyscope.logging.internal.ImageLoader;

import javax.swing.Icon;

public class LoggingImageResource{
   /**
    * Chooses the /g5-images/ folder. The static block replaces the initial true before any
    * accessor can run, so that initial value never decides a lookup.
    */
   private static boolean isG5 = true;
   static {
      // With the property unset, the default g5 applies. The match ignores case, so G5 also
      // selects the g5 folder, while any other value, such as cb3, selects /images/ only.
      String generation = System.getProperty("polyscope.generation", "g5");
      isG5 = generation.equalsIgnoreCase("g5");

      // These calls must stay after the assignment above, because the helper reads isG5. Any
      // exception other than NullPointerException thrown by the loader here escapes class
      // initialization.
      tryGetImage("form-warning.png");
      tryGetImage("form-error.png");
      tryGetImage("form-developer-error.png");
      tryGetImage("form-developer-fault.png");
      tryGetImage("joint_2.png");
      tryGetImage("form-developer-debug.png");
      tryGetImage("form-attachment.png");
      tryGetImage("log-report-available.png");
      tryGetImage("form-developer-info.png");
      tryGetImage("joint_3.png");
      tryGetImage("joint_5.png");
      tryGetImage("form-fault.png");
      tryGetImage("joint_0.png");
      tryGetImage("robot_joints.png");
      tryGetImage("joint_4.png");
      tryGetImage("log-white.png");
      tryGetImage("date-and-time.png");
      tryGetImage("form-developer-warning.png");
      tryGetImage("form-information.png");
      tryGetImage("joint_1.png");
      tryGetImage("blank.png");
   }
   
   /**
    * A NullPointerException from the g5 lookup falls through to the /images/ folder. A null
    * returned from that lookup without throwing is passed back as it is, with no fallback.
    */
   private static Icon tryGetImage(String fileName){
      try{
         if(isG5) return ImageLoader.getIconImage("/g5-images/", fileName);
      } catch(NullPointerException ex){}
      
      return ImageLoader.getIconImage("/images/", fileName);
   }
   
   
   @Key("form-warning.png")
   public static Icon formWarning(){
      return tryGetImage("form-warning.png");
   }

   @Key("form-error.png")
   public static Icon formError(){
      return tryGetImage("form-error.png");
   }

   @Key("form-developer-error.png")
   public static Icon formDeveloperError(){
      return tryGetImage("form-developer-error.png");
   }

   @Key("form-developer-fault.png")
   public static Icon formDeveloperFault(){
      return tryGetImage("form-developer-fault.png");
   }

   @Key("joint_2.png")
   public static Icon joint2(){
      return tryGetImage("joint_2.png");
   }

   @Key("form-developer-debug.png")
   public static Icon formDeveloperDebug(){
      return tryGetImage("form-developer-debug.png");
   }

   @Key("form-attachment.png")
   public static Icon formAttachment(){
      return tryGetImage("form-attachment.png");
   }

   @Key("log-report-available.png")
   public static Icon logReportAvailable(){
      return tryGetImage("log-report-available.png");
   }

   @Key("form-developer-info.png")
   public static Icon formDeveloperInfo(){
      return tryGetImage("form-developer-info.png");
   }

   @Key("joint_3.png")
   public static Icon joint3(){
      return tryGetImage("joint_3.png");
   }

   @Key("joint_5.png")
   public static Icon joint5(){
      return tryGetImage("joint_5.png");
   }

   @Key("form-fault.png")
   public static Icon formFault(){
      return tryGetImage("form-fault.png");
   }

   @Key("joint_0.png")
   public static Icon joint0(){
      return tryGetImage("joint_0.png");
   }

   @Key("robot_joints.png")
   public static Icon robotJoints(){
      return tryGetImage("robot_joints.png");
   }

   @Key("joint_4.png")
   public static Icon joint4(){
      return tryGetImage("joint_4.png");
   }

   @Key("log-white.png")
   public static Icon logWhite(){
      return tryGetImage("log-white.png");
   }

   @Key("date-and-time.png")
   public static Icon dateAndTime(){
      return tryGetImage("date-and-time.png");
   }

   @Key("form-developer-warning.png")
   public static Icon formDeveloperWarning(){
      return tryGetImage("form-developer-warning.png");
   }

   @Key("form-information.png")
   public static Icon formInformation(){
      return tryGetImage("form-information.png");
   }

   @Key("joint_1.png")
   public static Icon joint1(){
      return tryGetImage("joint_1.png");
   }

   @Key("blank.png")
   public static Icon blank(){
      return tryGetImage("blank.png");
   }
}
