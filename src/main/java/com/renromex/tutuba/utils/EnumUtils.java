/*
 * Maps the stored int codes of the grade and air-conditioner enums to their display text.
 */
package com.renromex.tutuba.utils;

import com.renromex.tutuba.model.AirConditioner;
import com.renromex.tutuba.model.Grade;

public class EnumUtils {

    public static String parseGrade(int grade) {
        if (grade == Grade.HIGHER.getValue()) {
            return Grade.HIGHER.getDesc();
        } else if (grade == Grade.MIDDLE.getValue()) {
            return Grade.MIDDLE.getDesc();
        } else {
            return Grade.LOWER.getDesc();
        }
    }

    public static String parseAirConditioner(int airConditioner) {
        if (airConditioner == AirConditioner.HAVE.getValue()) {
            return AirConditioner.HAVE.getDesc();
        } else {
            return AirConditioner.NOT_HAVE.getDesc();
        }
    }
}
