/*
 * Base class for commands sent to the device. Each command holds a channel and a register,
 * getBytes builds an 8-byte big-endian frame from them, and subclasses supply the data bytes
 * through serialize. Every instance adds the DevRegMapObserver singleton as an observer at
 * construction. Subclasses that call setChanged mark the instance as changed for that observer.
 * The BleDevice is only stored here, and the caller sets it.
 */
package com.milelia.emsfit.zcontrol.protocol.commands;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.zcontrol.protocol.workqueue.program.DevRegMapObserver;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Observable;

/**
 * 通信命令上层抽象
 */
public class Command extends Observable {

    public static final int COMMAND_LEN = 8;
    public static final ByteOrder EMS_ENDIAN = ByteOrder.BIG_ENDIAN;
    public static final int BEGIN = 0x36;
    public static final int END = 0xC9;
    /**
     * 命令通过哪一个BLE device 发送
     */
    protected BleDevice device;

    private static final String LOGGER = Command.class.getName();
    /**
     * 通道
     */
    protected Channel channel;
    /**
     * 寄存器
     */
    protected Register register;

    protected Command(Channel channel, Register register) {
        this.channel = channel;
        this.register = register;
        addObserver(DevRegMapObserver.getInstance());
    }

    public BleDevice getDevice() {
        return device;
    }

    /**
     * The frame is the start byte 0x36, a two-byte address word, four data bytes from serialize
     * and the end byte 0xC9, which totals COMMAND_LEN. serialize must write exactly four bytes.
     * More bytes overflow the buffer. Fewer bytes move the end byte forward and leave zero bytes
     * after it.
     */
    public byte[] getBytes() throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(COMMAND_LEN);
        buf.order(EMS_ENDIAN);
        buf.put((byte) BEGIN);
        // For example, CHANNEL2 (0x20) with IMPULSE_WAVEFORM (0x04) gives the address word 0x0024.
        buf.putShort((short) (channel.sId | register.sAddr));
        this.serialize(buf);
        buf.put((byte) END);
        return buf.array();
    }

    public Channel getChannel() {
        return this.channel;
    }

    public Register getRegister() {
        return this.register;
    }

    /**
     * 写入命令的数据部分,由子类实现
     */
    protected void serialize(ByteBuffer byteBuffer) throws IOException {
    }

    public void setDevice(BleDevice bleDevice) {
        this.device = bleDevice;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setRegister(Register register) {
        this.register = register;
    }

    protected void writeInt(ByteBuffer byteBuffer, int int32) throws IOException {
        byteBuffer.putInt(int32);
    }

    /**
     * Only the low 32 bits of the long are written.
     */
    protected void writeInt(ByteBuffer byteBuffer, long int32) throws IOException {
        byteBuffer.putInt((int) int32);
    }

    protected void writeInt16(ByteBuffer byteBuffer, int int16) throws IOException {
        byteBuffer.putShort((short) int16);
    }
}
