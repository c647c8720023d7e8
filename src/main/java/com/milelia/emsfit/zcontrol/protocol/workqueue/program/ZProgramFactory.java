/*
 * Builds ZProgramMode work items for a BLE device, either from user parameters in
 * ControlConfig.ModeConfig or SceneBean.ParameterBean, or from one of six fixed presets chosen by
 * MODE. Both parameter overloads put the same fields into the same constructor slots. They scale
 * two of them by 100 and two by 1000, fix the step value to 0x01010101, intensity and period to 0,
 * and the T1/T3 step values to 1, 0, 1, 0.
 */
package com.milelia.emsfit.zcontrol.protocol.workqueue.program;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.zcontrol.ControlConfig;

public class ZProgramFactory {
    public static ZProgramMode createProgram(BleDevice device, ControlConfig.ModeConfig config) {
        // Scaling example: pulsePose 3 and pulseTime 5 give T1 = 300 and T2 = 5000, and pulseNege
        // and pulsePause fill T3 and T4 the same way. The products are int, so very large inputs
        // overflow silently.
        return new ZProgramMode(device, config.frequency,  0x01010101, 0, config.pulseWidth, 0, config.pulsePose * 100, config.pulseTime * 1000, config.pulseNege * 100, config.pulsePause * 1000, 1, 0, 1, 0);
    }

    public static ZProgramMode createProgram(BleDevice device, SceneBean.ParameterBean config) {
        return new ZProgramMode(device, config.getFrequency(),  0x01010101, 0, config.getPulse_width(), 0, config.getPulse_pose() * 100, config.getPulse_time() * 1000, config.getPulse_nege() * 100, config.getPulse_pause() * 1000, 1, 0, 1, 0);
    }

    /**
     * Every MODE constant has a case, so a non-null mode always yields an object. A null mode
     * throws NullPointerException at the switch, and a constant added without a case would return
     * null.
     */
    public static ZProgramMode createProgram(BleDevice device, MODE mode) {
        ZProgramMode zProgramMode = null;
        switch (mode) {
            case XINFEI:
                //频率：7Hz 脉宽：360
                zProgramMode = new ZProgramMode(device, 7, 0x01010101, 1, 360, 0, 0, 1 * 1000, 0, 0, 0, 0, 0, 0);
                break;
            case ZENGQIANG:
                //频率：85Hz 脉宽：360
                zProgramMode = new ZProgramMode(device, 85, 0x01010101, 1, 360, 0, 0, 4 * 1000, 0, 4 * 1000, 0, 0, 0, 0);
                break;
            case FANGSONG:
                //频率：100Hz 脉宽：160
                zProgramMode = new ZProgramMode(device, 100, 0x01010101, 1, 160, 0, 0, 1 * 1000, 0, 1 * 1000, 0, 0, 0, 0);
                break;
            case SINEZQ:
                //频率：85Hz 脉宽：360
                zProgramMode = new ZProgramMode(device, 85, 0x01010101, 1, 360, 0, 4000, 1000, 4000, 1000, 1, 0, 1, 0);
                break;
            case TRAPZQ:
                //频率：85Hz 脉宽：360
                zProgramMode = new ZProgramMode(device, 85, 0x01010101, 1, 360, 0, 3000, 2000, 3000, 2000, 1, 0, 1, 0);
                break;
            case SYMTRAPZQ:
                //频率：85Hz 脉宽：360
                zProgramMode = new ZProgramMode(device, 85, 0x01010101, 1, 360, 0, 400, 4000, 400, 4000, 1, 0, 1, 0);
                break;
        }
        return zProgramMode;
    }

    public enum MODE {
        XINFEI, ZENGQIANG, FANGSONG, SINEZQ, TRAPZQ, SYMTRAPZQ
    }
}
