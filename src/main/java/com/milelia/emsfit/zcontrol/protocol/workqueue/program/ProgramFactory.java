/*
 * Turns a MODE into a ProgramMode for the given device, with that mode's fixed pulse settings.
 */
package com.milelia.emsfit.zcontrol.protocol.workqueue.program;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.zcontrol.protocol.commands.WaveForm;

public class ProgramFactory {
	public enum MODE{
		XINFEI,
		ZENGQIANG,
		FANGSONG,
		SINEZQ,
		TRAPZQ,
		SYMTRAPZQ
	}  
	/**
	 * The arguments after device are pulse length in Hz, PWM rise, intensity, period, waveform and
	 * work length; every mode uses rise 5 and intensity 1. A null mode throws NullPointerException
	 * at the switch.
	 */
	public static ProgramMode createProgram(BleDevice device, MODE mode )
	{
		ProgramMode ret=null;
		switch (mode)
		{
		case XINFEI:
			ret=new ProgramMode(device,7, 5, 1, 180, WaveForm.SQUARE, 0);
			break;
		case	 ZENGQIANG:
			ret=new ProgramMode(device,85, 5, 1, 180,  WaveForm.SQUARE, 8);
			break;
		case	 	FANGSONG:
			ret=new ProgramMode(device,100, 5, 1, 80,WaveForm.SQUARE, 2);
			break;
		case	 	SINEZQ:
			ret=new ProgramMode(device,85, 5, 1, 180,WaveForm.SINE, 8);
			break;
		case	 	TRAPZQ:
			ret=new ProgramMode(device,85, 5, 1, 180,WaveForm.TRAPEZOIDAL, 9);
			break;
		case	 	SYMTRAPZQ:
			ret=new ProgramMode(device,85, 5, 1, 180,WaveForm.SYMTRAP, 8);
			break;
		default:
			break;
		}
		return ret;
	}
 
}
