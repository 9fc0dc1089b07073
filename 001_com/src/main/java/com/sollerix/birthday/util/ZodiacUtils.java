/*
 * Maps a birth date to a Western constellation index and to an index from SolarTerm, then each
 * index to a string resource. getConstellationIndex tests the date against twelve start/end ranges
 * built in the current year. The two name methods translate those indices and fall back to default
 * strings for values they do not list.
 */
package com.sollerix.birthday.util;

import android.content.Context;

import com.sollerix.android.calendar365.entities.SolarTerm;
import com.sollerix.birthday.R;

import java.util.Calendar;

public class ZodiacUtils {
    /**
     * Returns the first table row whose range contains the birthday, running from 00:00:00 on the
     * start date to 23:59:59 on the end date, both in the current year; no match returns 0. Table
     * months and birthdayMonth both go straight into Calendar.set, so they are compared on the
     * same scale. For example, month 3, day 25 falls in row 3 ({3,21} to {4,19}) and gives 3.
     */
    public static int getConstellationIndex(int birthdayMonth, int birthdayDay) {
        int[][][] constellationDateArray = { { { 12, 22 }, { 1, 19 } },
                { { 1, 20 }, { 2, 18 } }, { { 2, 19 }, { 3, 20 } },
                { { 3, 21 }, { 4, 19 } }, { { 4, 20 }, { 5, 20 } },
                { { 5, 21 }, { 6, 21 } }, { { 6, 22 }, { 7, 22 } },
                { { 7, 23 }, { 8, 22 } }, { { 8, 23 }, { 9, 22 } },
                { { 9, 23 }, { 10, 23 } }, { { 10, 24 }, { 11, 22 } },
                { { 11, 23 }, { 12, 21 } } };
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int innerStart = -1;
        int innerEnd = -1;
        int constellation = 0;
        // set() does not clear milliseconds, so all three clones keep c's milliseconds and compare
        // consistently.
        Calendar checkStartCal = (Calendar) c.clone();
        Calendar checkEndCal = (Calendar) c.clone();
        Calendar birthdayCal = (Calendar) c.clone();
        birthdayCal.set(year, birthdayMonth, birthdayDay, 0, 0, 0);
        for (int i = 0; i < constellationDateArray.length; i++) {
            innerStart = constellationDateArray[i][0][0];
            innerEnd = constellationDateArray[i][0][1];
            checkStartCal.set(year, innerStart, innerEnd, 0, 0, 0);
            innerStart = constellationDateArray[i][1][0];
            innerEnd = constellationDateArray[i][1][1];
            checkEndCal.set(year, innerStart, innerEnd, 23, 59, 59);
            if ((birthdayCal.compareTo(checkStartCal) >= 0 && birthdayCal
                    .compareTo(checkEndCal) <= 0)) {
                constellation = i;
                break;
            }
        }
        return constellation;
    }

    /**
     * Builds a new SolarTerm on each call; the index means whatever SolarTerm.getZodiacIndex
     * returns.
     */
    public static int getZodiacIndex(Context context, int birthYear, int birthMonth, int birthDay) {
        SolarTerm solarTerm = new SolarTerm(context);
        return solarTerm.getZodiacIndex(birthYear, birthMonth, birthDay);
    }

    /**
     * Indices 0 to 11 map in table order, starting with the row that begins {12,22}.
     * getConstellationIndex only returns values in that range.
     */
    public static int getConstellationNameRes(int birthdayMonth, int birthdayDay) {
        int res = R.string.constellation_default;
        int constellation = getConstellationIndex(birthdayMonth, birthdayDay);
        switch (constellation) {
            case 0:
                res = R.string.capricorn;
                break;
            case 1:
                res = R.string.aquarius;
                break;
            case 2:
                res = R.string.pisces;
                break;
            case 3:
                res = R.string.aries;
                break;
            case 4:
                res = R.string.taurus;
                break;
            case 5:
                res = R.string.gemini;
                break;
            case 6:
                res = R.string.cancer;
                break;
            case 7:
                res = R.string.leo;
                break;
            case 8:
                res = R.string.virgo;
                break;
            case 9:
                res = R.string.libra;
                break;
            case 10:
                res = R.string.scorpio;
                break;
            case 11:
                res = R.string.saGittarius;
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Any index outside 0 to 11 leaves zodiac_default.
     */
    public static int getZodiacNameRes(Context context, int birthYear, int birthMonth, int birthDay) {
        int res = R.string.zodiac_default;
        int zodiac = getZodiacIndex(context, birthYear, birthMonth, birthDay);
        switch (zodiac) {
            case 0:
                res = R.string.Aries;
                break;
            case 1:
                res = R.string.Taurus;
                break;
            case 2:
                res = R.string.Gemini;
                break;
            case 3:
                res = R.string.Cancer;
                break;
            case 4:
                res = R.string.Leo;
                break;
            case 5:
                res = R.string.Virgo;
                break;
            case 6:
                res = R.string.Libra;
                break;
            case 7:
                res = R.string.Scorpio;
                break;
            case 8:
                res = R.string.Sagittarius;
                break;
            case 9:
                res = R.string.Capricornus;
                break;
            case 10:
                res = R.string.Aquarius;
                break;
            case 11:
                res = R.string.Pisces;
                break;
        }
        return res;
    }
}
