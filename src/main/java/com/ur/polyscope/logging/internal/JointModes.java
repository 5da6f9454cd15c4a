/*
 * Maps joint mode ids and JointMode values to display text from a TextResource that is injected
 * into a static field. setTextResource must run before either getString, because both read that
 * field.
 */
package com.ur.polyscope.logging.internal;

import com.ur.logging.resources.TextResource;
import com.ur.view.constants.dev.JointMode;

import javax.inject.Inject;

public class JointModes {

    private static TextResource textResource;
    
    @Inject
    public static void setTextResource(TextResource textResource)
    {
      JointModes.textResource = textResource;
    }
    
    public static String getString(int id)
    {
      // The id -1 is handled before the enum lookup and yields the no-controller text.
      if (id == -1)
      {
        return textResource.noController();
      } else
      {
        // Every other id is resolved through JointMode.byId and then mapped by the overload below.
        return getString(JointMode.byId(id));
      }
    }

    public static String getString(JointMode mode)
    {
        // A null mode throws NullPointerException at this switch.
        switch(mode)
        {
            case NOT_RESPONDING:                    return textResource.jointNotRespondingMode();
            case MOTOR_INITIALISATION:              return textResource.jointMotorInitialisationMode();
            case BOOTING:                           return textResource.jointBootingMode();
            case PART_D_CALIBRATION_ERROR:          return textResource.jointPartDCalibrationErrorMode();
            case BOOTLOADER:                        return textResource.jointBootloaderMode();
            case CALIBRATION:                       return textResource.jointCalibrationMode();
            case FAULT:                             return textResource.jointFaultMode();
            case RUNNING:                           return textResource.jointRunningMode();
            case IDLE:                              return textResource.jointIdleMode();
            case SHUTTING_DOWN:                     return textResource.jointShuttingDownMode();
            case READY_FOR_POWER_OFF:               return textResource.jointReadyForPowerOffMode();
            case POWER_OFF:                         return textResource.jointPowerOffMode();
            case BACKDRIVE:                         return textResource.jointBackdriveMode();
            // This mode returns a fixed string instead of a text resource entry.
            case PART_D_CALIBRATION:                return "PART_D_CAL";
            default:
                // Unmatched modes show the unknown-mode text, a space and the enum's string form,
                // for example the unknown text followed by the mode's name.
                return textResource.jointModeUnknown() + " " + mode;
        }

    }

}
