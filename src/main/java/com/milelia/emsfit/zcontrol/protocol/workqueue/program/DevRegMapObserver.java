/*
 * Records, for each BLE device and each channel, the pulse settings seen in observed commands,
 * derives three step values from them, and queues those values to the device when they change.
 * update() is the only entry point. It dispatches on the command's type, gets or creates the
 * device's RegMaps through regMap(), and writes the command's values into the matching RegMap.
 * Only an intensity command runs calc() and sends anything; the other three command types only
 * store inputs that the next intensity command uses. The state is static and reached through the
 * singleton.
 */
package com.milelia.emsfit.zcontrol.protocol.workqueue.program;

import android.util.Log;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.util.BleUtils;
import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseIntensityPercentCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseLengthHzCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseT1WorkLengthMsCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseT3WorkLengthMsCommand;
import com.milelia.emsfit.zcontrol.protocol.workqueue.SetImpulseStepValueNORWorkItem;
import com.milelia.emsfit.zcontrol.protocol.workqueue.SetT1IntensityPercentStepValueWorkItem;
import com.milelia.emsfit.zcontrol.protocol.workqueue.SetT3IntensityPercentStepValueWorkItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class DevRegMapObserver implements Observer {
	private final static String TAG="DevRegMapObserver";

	/**
	 * Keyed by BLE address, then by Channel, holding a RegMap. Filled in the constructor for the
	 * devices connected then, and by regMap() for a device that connects later.
	 */
	private static Map regMaps=new HashMap();
	/**
	 * The eight channels that each device gets a RegMap for; update() finds an entry only for
	 * these.
	 */
	private static final Channel[] cs={Channel.CHANNEL1, Channel.CHANNEL2, Channel.CHANNEL3,
			Channel.CHANNEL4, Channel.CHANNEL5, Channel.CHANNEL6, Channel.CHANNEL7, Channel.CHANNEL8
	};
	/**
	 * Eager singleton: it is built on class load, with register maps for the devices connected at
	 * that moment.
	 */
	private static DevRegMapObserver instance=new DevRegMapObserver();
	/**
	 * Set from BleUtils in the constructor; update() uses it to queue work items for changed step
	 * values.
	 */
	private BleUtils bleUtils=null;
	
	private DevRegMapObserver(){
		bleUtils=BleUtils.getInstance();
		for (BleDevice device : bleUtils.getConnetedDevices())
			regMap(device);
	}

	/**
	 * The device's RegMaps by Channel, made with the start values when it has none yet.
	 */
	private Map regMap(BleDevice device)
	{
		Map m=(Map)regMaps.get(device.getBleAddress());
		if (m==null)
		{
			Log.d(TAG, "BleDevice RegMap init:"+device.getBleName());
			m=new HashMap();
			for (Channel c : cs)
			{
				// Start values are intensity 1, T1 and T3 work length 1000 in 0.1 ms units and
				// 1000000 in clock units, pulse length clock 10000, NOR word 0x1010101, and width
				// step values 0. So the first calc() that passes its early return changes both
				// width step values from 0.
				m.put(c, new RegMap(c, 1, 1000, 1000, 10000, 1000000, 1000000, 0x1010101, 0, 0));
			}
			regMaps.put(device.getBleAddress(), m);
		}
		return m;
	}
	
	/**
	 * Derives the step values from intensity m and k, the number of whole pulse length clocks in a
	 * work length. For T1, k below m puts m/k into er1, otherwise k/m goes into ep1; T3 swaps the
	 * roles. With the start clocks, k = 100. Then m = 50 gives er1 1, ep1 2, er3 2, ep3 1 and NOR
	 * 0x1010202, while m = 200 gives er1 2, ep1 1, er3 1, ep3 2 and NOR 0x1010101.
	 */
	private void calc(RegMap v)
	{
		int m=v.getImpulseIntensityPercent();
		int wt1=v.getImpulseT1WorkLengthClock();
		int wt3=v.getImpulseT3WorkLengthClock();
		int pl=v.getImpulseLengthClock();
		// Intensity 0 or 1, or a pulse length clock of zero or less, leaves every step value
		// unchanged, so update() then queues nothing.
		if (m<=1 || pl<=0)
			return;
		try {
			int k;
			int er1=1;
			int ep1=1;
			// Integer division, so a work length shorter than one pulse length gives 0 and both
			// factors stay 1; the divisions by k below run only when k is not 0.
			k=wt1/pl;
			if (k==0) {
				er1=ep1=1;
			} else	if (k<m) {
				ep1=1;
				er1=m/k;
			} else {
				er1=1;
				ep1=k/m;
			}
			int er3=1;
			int ep3=1;
			k=wt3/pl;
			if (k==0) {
				er3=ep3=1;
			} else	if (k<m) {
				er3=1;
				ep3=m/k;
			} else {
				er3=k/m;
				ep3=1;
			}
			// Packs ep1 into bits 0-4 and er3 into bits 8-12, with the 0x1010000 bits always set.
			// Both values are held at 31, the largest 5 bits take. Example: ep1=2, er3=1 gives
			// 0x1010102.
			v.setImpulseStepValueNor((Math.min(ep1,0x1f)| (Math.min(er3,0x1f)<<8)|0x1010000));
			// Only er1 and ep3 get fields of their own; ep1 and er3 are kept only inside the
			// packed NOR word.
			v.setT1ImpulseWidthStepValue(er1);
			v.setT3ImpulseWidthStepValue(ep3);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static Map getRegMaps()
	{
		return regMaps;
	}
	public static DevRegMapObserver getInstance()
	{
		return instance;
	}
	/**
	 * Any object that is not one of the four command types is ignored, and the observable argument
	 * is not read.
	 */
	@Override
	public void update(Observable observable, Object command) {
		if (command instanceof SetImpulseIntensityPercentCommand)
		{
			SetImpulseIntensityPercentCommand sc=(SetImpulseIntensityPercentCommand)command;
			// device is dereferenced on the next line, so the later null check on it never prevents a
			// NullPointerException.
			BleDevice device=sc.getDevice();
			Map m=regMap(device);
			Channel c=sc.getChannel();
			// v is the object held in the map, so the setter and calc() change the stored state
			// directly; the put after calc() stores the same reference again.
			RegMap v=(RegMap)m.get(c);
			v.setImpulseIntensityPercent(sc.getImpulseIntensityPercent());
			// The old step values are read before calc() so that the checks below can tell which
			// ones changed.
			int er1=v.getT1ImpulseWidthStepValue();
			int ep3=v.getT3ImpulseWidthStepValue();
			int nor=v.getImpulseStepValueNor();
			calc(v);
			m.put(c, v);
			int er1n=v.getT1ImpulseWidthStepValue();
			int ep3n=v.getT3ImpulseWidthStepValue();
			int norn=v.getImpulseStepValueNor();	
			//send EMS command
			if (device != null && bleUtils!=null)
			{	
				if (er1 != er1n)
					bleUtils.addWorkItem(new SetT1IntensityPercentStepValueWorkItem(device, c, er1n));
				else
					Log.d(TAG,"s1n No Need addWorkItem");
				
				if (ep3 != ep3n)
					bleUtils.addWorkItem(new SetT3IntensityPercentStepValueWorkItem(device, c, ep3n));
				else
					Log.d(TAG,"s3n No Need addWorkItem");
				
				if (nor != norn)
					bleUtils.addWorkItem(new SetImpulseStepValueNORWorkItem(device, c, norn));
				else
					Log.d(TAG,"cn No Need addWorkItem");	
			}
			
		}
		else if (command instanceof SetImpulseLengthHzCommand)	
		{
			SetImpulseLengthHzCommand sc=((SetImpulseLengthHzCommand)command);
			Map m=regMap(sc.getDevice());
			Channel c=sc.getChannel();
			RegMap v=(RegMap)(m.get(c));
			// Stored in clock units as given, with no conversion; nothing is recomputed until the
			// next intensity command.
			v.setImpulseLengthClock(sc.getImpulseLengthClock());
			m.put(c, v);
		}
		else if (command instanceof SetImpulseT1WorkLengthMsCommand)
		{
			SetImpulseT1WorkLengthMsCommand sc=((SetImpulseT1WorkLengthMsCommand)command);
			Map m=regMap(sc.getDevice());
			Channel c=sc.getChannel();
			RegMap v=(RegMap)m.get(c);
			v.setImpulseT1WorkLength0P1Ms(sc.getImpulseT1WorkLength0P1Ms());
			// Both units are kept: the 0.1 ms value as given, and 100 times it as the clock value
			// that calc() reads, so 50 is stored as 50 and 5000.
			v.setImpulseT1WorkLengthClock(sc.getImpulseT1WorkLength0P1Ms()*100);
			m.put(c, v);
		}
		else if (command instanceof SetImpulseT3WorkLengthMsCommand)
		{
			SetImpulseT3WorkLengthMsCommand sc=((SetImpulseT3WorkLengthMsCommand)command);
			Map m=regMap(sc.getDevice());
			Channel c=sc.getChannel();
			RegMap v=(RegMap)m.get(c);
			v.setImpulseT3WorkLength0P1Ms(sc.getImpulseT3WorkLength0P1Ms());
			v.setImpulseT3WorkLengthClock(sc.getImpulseT3WorkLength0P1Ms()*100);
			m.put(c, v);
		}
	}
	
	/**
	 * Settings of one channel on one device: the inputs copied from commands plus the three step
	 * values written by calc(). It is an inner class, so each instance belongs to the singleton
	 * that created it in regMap().
	 */
	public class RegMap
	{
		private Channel channel;	
		private int impulseIntensityPercent;
		private int impulseT1WorkLength0P1Ms;
		private int impulseT3WorkLength0P1Ms;
		private int impulseLengthClock;
		private int impulseT1WorkLengthClock;
		private int impulseT3WorkLengthClock;
		private int impulseStepValueNor;
		private int t1ImpulseWidthStepValue;
		private int t3ImpulseWidthStepValue;


		public RegMap(Channel channel, int impulseIntensityPercent, int impulseT1WorkLength0P1Ms, int impulseT3WorkLength0P1Ms, int impulseLengthClock, int impulseT1WorkLengthClock, int impulseT3WorkLengthClock, int impulseStepValueNor, int t1ImpulseWidthStepValue, int t3ImpulseWidthStepValue) {
			super();
			this.channel = channel;
			this.impulseIntensityPercent = impulseIntensityPercent;
			this.impulseT1WorkLength0P1Ms = impulseT1WorkLength0P1Ms;
			this.impulseT3WorkLength0P1Ms = impulseT3WorkLength0P1Ms;
			this.impulseLengthClock = impulseLengthClock;
			this.impulseT1WorkLengthClock = impulseT1WorkLengthClock;
			this.impulseT3WorkLengthClock = impulseT3WorkLengthClock;
			this.impulseStepValueNor = impulseStepValueNor;
			this.t1ImpulseWidthStepValue = t1ImpulseWidthStepValue;
			this.t3ImpulseWidthStepValue = t3ImpulseWidthStepValue;
		}
		public Channel getChannel() {
			return channel;
		}
		public int getImpulseIntensityPercent() {
			return impulseIntensityPercent;
		}
		public int getImpulseLengthClock() {
			return impulseLengthClock;
		}
		public int getImpulseStepValueNor() {
			return impulseStepValueNor;
		}
		public int getImpulseT1WorkLength0P1Ms() {
			return impulseT1WorkLength0P1Ms;
		}
		public int getImpulseT1WorkLengthClock() {
			return impulseT1WorkLengthClock;
		}
		public int getImpulseT3WorkLength0P1Ms() {
			return impulseT3WorkLength0P1Ms;
		}
		public int getImpulseT3WorkLengthClock() {
			return impulseT3WorkLengthClock;
		}
		public int getT1ImpulseWidthStepValue() {
			return t1ImpulseWidthStepValue;
		}
		public int getT3ImpulseWidthStepValue() {
			return t3ImpulseWidthStepValue;
		}
		public void setChannel(Channel channel) {
			this.channel = channel;
		}
		public void setImpulseIntensityPercent(int impulseIntensityPercent) {
			this.impulseIntensityPercent = impulseIntensityPercent;
		}
		public void setImpulseLengthClock(int impulseLengthClock) {
			this.impulseLengthClock = impulseLengthClock;
		}
		public void setImpulseStepValueNor(int impulseStepValueNor) {
			this.impulseStepValueNor = impulseStepValueNor;
		}
		public void setImpulseT1WorkLength0P1Ms(int impulseT1WorkLength0P1Ms) {
			this.impulseT1WorkLength0P1Ms = impulseT1WorkLength0P1Ms;
		}
		public void setImpulseT1WorkLengthClock(int impulseT1WorkLengthClock) {
			this.impulseT1WorkLengthClock = impulseT1WorkLengthClock;
		}
		public void setImpulseT3WorkLength0P1Ms(int impulseT3WorkLength0P1Ms) {
			this.impulseT3WorkLength0P1Ms = impulseT3WorkLength0P1Ms;
		}
		public void setImpulseT3WorkLengthClock(int impulseT3WorkLengthClock) {
			this.impulseT3WorkLengthClock = impulseT3WorkLengthClock;
		}
		public void setT1ImpulseWidthStepValue(int t1ImpulseWidthStepValue) {
			this.t1ImpulseWidthStepValue = t1ImpulseWidthStepValue;
		}
		public void setT3ImpulseWidthStepValue(int t3ImpulseWidthStepValue) {
			this.t3ImpulseWidthStepValue = t3ImpulseWidthStepValue;
		}
		
		
	}
	
}
