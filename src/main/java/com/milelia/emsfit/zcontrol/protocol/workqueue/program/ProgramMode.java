/*
 * Work item that holds one set of pulse settings. doWork() sends a reset, then the same six
 * settings to each of the eight channels, then SetENCommand(CH.ALLOFF). The settings are fields
 * read when doWork() runs, so a setter called before that changes what is sent. ProgramFactory
 * builds these with fixed values for each mode.
 */
package com.milelia.emsfit.zcontrol.protocol.workqueue.program;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.zcontrol.protocol.commands.CH;
import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.ResetEMSCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.WaveForm;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetENCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseIntensityPercentCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseLengthHzCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulsePeriodUsCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseWaveformCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseWorkLengthSCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetPWMRiseDeciUsCommand;
import com.milelia.emsfit.zcontrol.protocol.workqueue.CommandWorkItem;

public class ProgramMode extends CommandWorkItem {
	public static final int EN_CHANNEL=0xff;
	  
	private final static Channel[] cs={Channel.CHANNEL1,Channel.CHANNEL2,Channel.CHANNEL3,Channel.CHANNEL4,
		Channel.CHANNEL5, Channel.CHANNEL6,  Channel.CHANNEL7,Channel.CHANNEL8 };
	
	private int impulseLengthHz;
	private int pwmRiseDeciUs;
	private int impulseIntensityPercent;
	private int impulsePeriodUs;
	private WaveForm impulseWaveform;
	private int impulseWorkLengthS;
	/**
	 * The values are stored as given, without checks.
	 */
	public ProgramMode(BleDevice device,int impulseLengthHz, int pwmRiseDeciUs,
			int impulseIntensityPercent, int impulsePeriodUs,
			WaveForm impulseWaveform , int impulseWorkLengthS) {
		super(device);
		this.impulseLengthHz = impulseLengthHz;
		this.pwmRiseDeciUs = pwmRiseDeciUs;
		this.impulseIntensityPercent = impulseIntensityPercent;
		this.impulsePeriodUs = impulsePeriodUs;
		this.impulseWaveform  = impulseWaveform ;
		this.impulseWorkLengthS = impulseWorkLengthS;
	}
	@Override
	public void doWork() throws Exception {
		// The reset is sent before any channel setting.
		sendCommandToAll(new ResetEMSCommand());
		// Channels 1 to 8 each get six commands, sent through sendCommandToAll() rather than the
		// sendCommand() used by the fixed program classes. That makes 48 channel commands, and 50
		// counting the reset and the final command.
		for (Channel c :cs ){
			sendCommandToAll(new SetImpulseLengthHzCommand(c, impulseLengthHz));
			sendCommandToAll(new SetPWMRiseDeciUsCommand(c, pwmRiseDeciUs));
			sendCommandToAll(new SetImpulseIntensityPercentCommand(c, impulseIntensityPercent));
			sendCommandToAll(new SetImpulsePeriodUsCommand(c, impulsePeriodUs));
			sendCommandToAll(new SetImpulseWaveformCommand(c, impulseWaveform));
			sendCommandToAll(new SetImpulseWorkLengthSCommand(c, impulseWorkLengthS));
		}
		// Sent last, after all 48 channel settings.
		sendCommandToAll(new SetENCommand(CH.ALLOFF));
	}
	public int getImpulseIntensityPercent() {
		return impulseIntensityPercent;
	}
	public int getImpulseLengthHz() {
		return impulseLengthHz;
	}
	public int getImpulsePeriodUs() {
		return impulsePeriodUs;
	}
	public WaveForm getImpulseWaveform() {
		return impulseWaveform;
	}
	public int getImpulseWorkLengthS() {
		return impulseWorkLengthS;
	}
	public int getPwmRiseDeciUs() {
		return pwmRiseDeciUs;
	}
	/**
	 * Setters only change what the next doWork() sends; calling one sends nothing.
	 */
	public void setImpulseIntensityPercent(int impulseIntensityPercent) {
		this.impulseIntensityPercent = impulseIntensityPercent;
	}
	public void setImpulseLengthHz(int impulseLengthHz) {
		this.impulseLengthHz = impulseLengthHz;
	}
	public void setImpulsePeriodUs(int impulsePeriodUs) {
		this.impulsePeriodUs = impulsePeriodUs;
	}
	public void setImpulseWaveform(WaveForm impulseWaveform) {
		this.impulseWaveform = impulseWaveform;
	}
	public void setImpulseWorkLengthS(int impulseWorkLengthS) {
		this.impulseWorkLengthS = impulseWorkLengthS;
	}
	public void setPwmRiseDeciUs(int pwmRiseDeciUs) {
		this.pwmRiseDeciUs = pwmRiseDeciUs;
	}

}
