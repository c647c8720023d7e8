/*
 * Work item whose doWork() sends six settings to each of the eight channels through the inherited
 * sendCommand(). The settings are pulse length 7 Hz, PWM rise 5, intensity 1, period 180, square
 * waveform and work length 0. These are the same values as ProgramFactory's XINFEI mode, which
 * sends them through ProgramMode instead.
 */
package com.milelia.emsfit.zcontrol.protocol.workqueue.program;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.WaveForm;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseIntensityPercentCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseLengthHzCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulsePeriodUsCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseWaveformCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseWorkLengthSCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetPWMRiseDeciUsCommand;
import com.milelia.emsfit.zcontrol.protocol.workqueue.CommandWorkItem;

public class ProgramCardiopulmonary extends CommandWorkItem {
	final protected static Channel[] cs={Channel.CHANNEL1,Channel.CHANNEL2,Channel.CHANNEL3,Channel.CHANNEL4,
		Channel.CHANNEL5, Channel.CHANNEL6,  Channel.CHANNEL7,Channel.CHANNEL8 };
	public ProgramCardiopulmonary(BleDevice device) {
		super(device);
	}
	@Override
	public void doWork() throws Exception {
		// Channels are handled in order, with all six commands for one channel sent before the
		// next channel starts.
		for (Channel c :cs ){
			sendCommand(new SetImpulseLengthHzCommand(c, 7));
			sendCommand(new SetPWMRiseDeciUsCommand(c, 5));
			sendCommand(new SetImpulseIntensityPercentCommand(c, 1));
			sendCommand(new SetImpulsePeriodUsCommand(c, 180));
			sendCommand(new SetImpulseWaveformCommand(c, WaveForm.SQUARE));
			sendCommand(new SetImpulseWorkLengthSCommand(c, 0));
		}		
	}

}
