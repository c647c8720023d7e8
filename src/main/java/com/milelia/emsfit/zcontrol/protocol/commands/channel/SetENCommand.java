/*
 * Writes a channel-enable mask unchanged as a 32-bit value to the SEL register on CHANNEL0.
 */
package com.milelia.emsfit.zcontrol.protocol.commands.channel;

import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.Command;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetENCommand extends Command {
	
	public SetENCommand(int channelStatus) {
		super(Channel.CHANNEL0, Register.SEL);
		_channelStatus = channelStatus;
	}
	
	@Override
	protected void serialize(ByteBuffer buf) throws IOException {
		writeInt(buf, _channelStatus);
    }
	
	protected int _channelStatus;
	
	/**
	 * fromValue maps only 1 to ON (code 0x00). Every other input, including 0, gives OFF (code
	 * 0x10).
	 */
	enum Power {
		ON(0x00),
		OFF(0x10);
		
		protected int _value;
		
		Power(int value) {
			_value = value;
		}
		
		static Power fromValue(int value) {
			Power retv;
			switch (value) {
			case 1:
				retv = ON;
				break;
			default:
				retv = OFF;
				break;
			}
			return retv;
		}
		
		public int getValue() {
			return _value;
		}
	}
	
}
