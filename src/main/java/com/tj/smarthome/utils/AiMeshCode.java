package com.tj.smarthome.utils;

/**
 * Numeric codes and opcodes for AI mesh messages, grouped by the PORT_0/1/2/D/F prefix. The hex
 * suffix of each name is its value, so decimal literals must match it: OPCODE_41 is 65 (0x41),
 * OPCODE_4A is 74.
 */
public class AiMeshCode {


    /**
     * Values repeat across prefixes and between CODE and OPCODE names (1, 2, 3 and 5 appear in
     * several groups), so a number alone does not tell which constant it is.
     */
    public static final int AI_MESH_PORT_0_CODE_01 = 1;       //For future use: Scene Control
    public static final int AI_MESH_PORT_0_CODE_02 = 2;       //For future use: Query Scene Status
    public static final int AI_MESH_PORT_0_CODE_03 = 3;         //Device Status Change
    public static final int AI_MESH_PORT_0_CODE_05 = 5;         //Get Device Status
    public static final int AI_MESH_PORT_0_CODE_07 = 7;         //Device Status Report
    public static final int AI_MESH_PORT_0_CODE_0A = 10;        //For future use: Voice time file
    /**
     * The 0x0FFFFx, 0xCFFFFx and 0xEFFFFx values need three bytes, so they cannot be carried in a
     * one- or two-byte field.
     */
    public static final int AI_MESH_PORT_0_CODE_0FFFF0 = 0x0FFFF0;    //Add new device: notify the device of current location data
    /**
     * For future use
     */
    public static final int AI_MESH_PORT_0_CODE_0FFFF1 = 0x0FFFF1;    //Add new device: notify the device that version status query needs to be performed
    public static final int AI_MESH_PORT_0_CODE_0FFFF2 = 0x0FFFF2;    //Add new device: notify the device that the query has ended
    public static final int AI_MESH_PORT_0_CODE_0FFFF3 = 0x0FFFF3;    //Add new device: notify the device to collect data
    /**
     * For future use
     */
    public static final int AI_MESH_PORT_0_CODE_0FFFF4 = 0x0FFFF4;    //Add new mesh: notify the device that it can add itself to the mesh network
    public static final int AI_MESH_PORT_0_OPCODE_04 = 4;         //Device Status Change Response
    /**
     * Same value, 10, as AI_MESH_PORT_0_CODE_0A; a single switch cannot hold both as case labels.
     */
    public static final int AI_MESH_PORT_0_OPCODE_0A = 10;        //Get Voice Time File: Device to App
    public static final int AI_MESH_PORT_0_OPCODE_41 = 65;        //Device Status Sync: Device to App
    public static final int AI_MESH_PORT_0_OPCODE_42 = 66;        //Query Device Status Response: Device to App
    public static final int AI_MESH_PORT_0_OPCODE_43 = 67;        //Scene Trigger Response: Device to App
    /**
     * Two-byte value 0x4503 (17667), unlike the one-byte opcodes around it.
     */
    public static final int AI_MESH_PORT_0_OPCODE_4503 = 0x4503;     //Active Device Report
    public static final int AI_MESH_PORT_0_OPCODE_4A = 74;        //Version Status Report: Device to App
    public static final int AI_MESH_PORT_0_OPCODE_CFFFF1 = 0xCFFFF1; //New Device Added Successful Response
    public static final int AI_MESH_PORT_0_OPCODE_CFFFF2 = 0xCFFFF2; //Add New Device Success and Request Version Information Response
    public static final int AI_MESH_PORT_0_OPCODE_CFFFF3 = 0xCFFFF3; //New Mesh Added Successful Response
    public static final int AI_MESH_PORT_0_OPCODE_CFFFF4 = 0xCFFFF4; //Collected Data Response
    public static final int AI_MESH_PORT_0_OPCODE_EFFFF2 = 0xEFFFF2; //Add New Device Status Report
    public static final int AI_MESH_PORT_0_OPCODE_EFFFF3 = 0xEFFFF3; //Add New Mesh Status Report

    /**
     * Port 1 codes with no comment; the name suffix is the only record of the hex value, e.g.
     * CODE_1000 is 0x1000 (4096).
     */
    public static final int AI_MESH_PORT_1_CODE_00A0 = 0xA0;
    public static final int AI_MESH_PORT_1_CODE_00A3 = 0xA3;
    public static final int AI_MESH_PORT_1_CODE_00A4 = 0xA4;
    public static final int AI_MESH_PORT_1_CODE_00A6 = 0xA6;
    public static final int AI_MESH_PORT_1_CODE_01 = 1;
    public static final int AI_MESH_PORT_1_CODE_02 = 2;
    public static final int AI_MESH_PORT_1_CODE_03 = 3;
    public static final int AI_MESH_PORT_1_CODE_05 = 5;
    public static final int AI_MESH_PORT_1_CODE_0C = 0x0C;
    public static final int AI_MESH_PORT_1_CODE_0F = 0x0F;
    public static final int AI_MESH_PORT_1_CODE_10 = 16;
    public static final int AI_MESH_PORT_1_CODE_1000 = 0x1000;
    public static final int AI_MESH_PORT_1_CODE_11 = 17;
    public static final int AI_MESH_PORT_1_CODE_12 = 18;
    public static final int AI_MESH_PORT_1_CODE_13 = 19;
    public static final int AI_MESH_PORT_1_CODE_14 = 20;
    public static final int AI_MESH_PORT_1_CODE_15 = 21;
    public static final int AI_MESH_PORT_1_CODE_18 = 24;
    public static final int AI_MESH_PORT_1_CODE_19 = 25;
    public static final int AI_MESH_PORT_1_CODE_1A = 26;
    public static final int AI_MESH_PORT_1_CODE_1B = 27;
    public static final int AI_MESH_PORT_1_CODE_52 = 82;

    /**
     * Same values as SMART_SWITCH_SEND_KEYMAP_CODE and SMART_SWITCH_RECEIVE_KEYMAP_CODE below.
     */
    public static final int AI_MESH_PORT_1_CODE_0FFE10 = 0x0FFE10; //Add new device: Advertisement types
    public static final int AI_MESH_PORT_1_CODE_0FFE11 = 0x0FFE11; //Add new device: Device returns information response
    public static final int AI_MESH_PORT_1_CODE_0FFE12 = 0x0FFE12; //Add a new device: Device returns the response after configuring the Group address for the device

    public static final int AI_MESH_PORT_1_CODE_0FFFF5 = 0x0FFFF5;
    public static final int AI_MESH_PORT_1_CODE_0FFFF6 = 0x0FFFF6;
    public static final int AI_MESH_PORT_1_CODE_0FFFF7 = 0x0FFFF7;
    public static final int AI_MESH_PORT_1_CODE_0FFFF9 = 0x0FFFF9; //Notify the device that it can add itself to the mesh network
    public static final int AI_MESH_PORT_1_CODE_0FFFFA = 0x0FFFFA;
    public static final int AI_MESH_PORT_1_CODE_0FFFFB = 0x0FFFFB;
    public static final int AI_MESH_PORT_1_CODE_0FFFFF = 0x0FFFFF;
    public static final int AI_MESH_PORT_1_OPCODE_02 = 2;
    public static final int AI_MESH_PORT_1_OPCODE_04 = 4;
    public static final int AI_MESH_PORT_1_OPCODE_05 = 5;
    public static final int AI_MESH_PORT_1_OPCODE_0C = 12;
    public static final int AI_MESH_PORT_1_OPCODE_0F = 15;
    public static final int AI_MESH_PORT_1_OPCODE_10 = 16;
    public static final int AI_MESH_PORT_1_OPCODE_11 = 17;
    public static final int AI_MESH_PORT_1_OPCODE_14 = 20;
    public static final int AI_MESH_PORT_1_OPCODE_42 = 66;
    public static final int AI_MESH_PORT_1_OPCODE_43 = 67;
    public static final int AI_MESH_PORT_1_OPCODE_45 = 69;
    public static final int AI_MESH_PORT_1_OPCODE_4C = 76;
    public static final int AI_MESH_PORT_1_OPCODE_4F = 79;
    public static final int AI_MESH_PORT_1_OPCODE_50 = 80;
    public static final int AI_MESH_PORT_1_OPCODE_51 = 81;
    public static final int AI_MESH_PORT_1_OPCODE_54 = 84;
    public static final int AI_MESH_PORT_1_OPCODE_55 = 85;
    public static final int AI_MESH_PORT_1_OPCODE_56 = 86;

    public static final int AI_MESH_PORT_1_OPCODE_CFFFF4 = 0xCFFFF4; //Collected Data Response
    public static final int AI_MESH_PORT_1_OPCODE_CFFFF5 = 0xCFFFF5; //Device returns information response
    public static final int AI_MESH_PORT_1_OPCODE_CFFFF6 = 0xCFFFF6; //Group address information has been obtained, or new group address has been added for the device
    public static final int AI_MESH_PORT_1_OPCODE_CFFFF7 = 0xCFFFF7; //Add new devices successfully
    public static final int AI_MESH_PORT_1_OPCODE_CFFFF8 = 0xCFFFF8; //Sub local area network

    public static final int AI_MESH_PORT_1_OPCODE_EFFFF6 = 0xEFFFF6; //Device returns information response
    /**
     * Four hex digits (0xAFF6), like the PORT_D AFFx opcodes, though grouped under port 1.
     */
    public static final int AI_MESH_PORT_1_OPCODE_AFF6 = 0xAFF6;

    //AI_MESH_PORT_1
    public static final int AI_MESH_ELECTRICITY_QUANTITY_CODE = 0x0FFFFC;
    /**
     * Aliases: the SMART_SWITCH codes equal AI_MESH_PORT_1_CODE_0FFE10 and 0FFE11, and
     * VRF_AIR_CONDITIONER_OPERATE_CODE equals AI_MESH_PORT_1_CODE_00A0, so changing one without
     * the other splits a single value in two.
     */
    public static final int SMART_SWITCH_SEND_KEYMAP_CODE = 0x0FFE10;
    public static final int SMART_SWITCH_RECEIVE_KEYMAP_CODE = 0x0FFE11;
    /**
     * Fills the gap between 0x0FFFF7 and 0x0FFFF9 in the port 1 0x0FFFFx series.
     */
    public static final int VRF_AIR_CONDITIONER_CONTROLLER_CODE = 0x0FFFF8;
    public static final int VRF_AIR_CONDITIONER_OPERATE_CODE = 0x00A0;  //空调中央控制器(VRF_AC)

    public static final int AI_MESH_PORT_2_CODE_02 = 2;
    public static final int AI_MESH_PORT_2_CODE_03 = 3;
    public static final int AI_MESH_PORT_2_CODE_05 = 5;
    public static final int AI_MESH_PORT_2_CODE_0C = 12;
    public static final int AI_MESH_PORT_2_CODE_11 = 17;
    public static final int AI_MESH_PORT_2_CODE_14 = 20;
    public static final int AI_MESH_PORT_2_CODE_1A = 0x1A;

    public static final int AI_MESH_PORT_D_CODE_02 = 2;
    /**
     * Deprecated, yet its value 16 is still in use as AI_MESH_PORT_D_OPCODE_10.
     */
    @Deprecated
    public static final int AI_MESH_PORT_D_CODE_10 = 16;
    public static final int AI_MESH_PORT_D_CODE_11 = 17;

    public static final int AI_MESH_PORT_D_CODE_0FF7 = 0x0FF7;
    public static final int AI_MESH_PORT_D_CODE_0FF8 = 0x0FF8;
    public static final int AI_MESH_PORT_D_CODE_0FF9 = 0x0FF9;
    public static final int AI_MESH_PORT_D_CODE_0FFA = 0x0FFA;
    public static final int AI_MESH_PORT_D_CODE_0FFB = 0x0FFB;
    public static final int AI_MESH_PORT_D_CODE_0FFC = 0x0FFC;
    public static final int AI_MESH_PORT_D_CODE_0FFD = 0x0FFD;
    public static final int AI_MESH_PORT_D_CODE_0FFE = 0x0FFE;
    public static final int AI_MESH_PORT_D_CODE_0FFF = 0x0FFF;
    /**
     * The 0x8FFx and 0xAFFx opcodes share their low three hex digits with codes 0x0FF7 to 0x0FFF,
     * e.g. 0x8FF7 and 0xAFF7 with 0x0FF7.
     */
    public static final int AI_MESH_PORT_D_OPCODE_8FF7 = 0x8FF7;
    public static final int AI_MESH_PORT_D_OPCODE_8FF8 = 0x8FF8;
    public static final int AI_MESH_PORT_D_OPCODE_8FFE = 0x8FFE;
    public static final int AI_MESH_PORT_D_OPCODE_8FFF = 0x8FFF;
    public static final int AI_MESH_PORT_D_OPCODE_10 = 16;
    public static final int AI_MESH_PORT_D_OPCODE_AFF7 = 0xAFF7;
    public static final int AI_MESH_PORT_D_OPCODE_AFF8 = 0xAFF8;
    public static final int AI_MESH_PORT_D_OPCODE_AFFE = 0xAFFE;
    public static final int AI_MESH_PORT_D_OPCODE_AFFF = 0xAFFF;
    public static final int AI_MESH_PORT_D_OPCODE_02 = 2;
    public static final int AI_MESH_PORT_D_OPCODE_42 = 66;
    public static final int AI_MESH_PORT_D_OPCODE_50 = 80;

    /**
     * 767 is 0x02FF.
     */
    public static final int AI_MESH_PORT_F_OPCODE_02FF = 767;
    public static final int AI_MESH_PORT_F_OPCODE_50 = 80;
    public static final int AI_MESH_PORT_F_OPCODE_10 = 16;

    /**
     * Has no port prefix; 13 is 0x0D.
     */
    public static final int SCENE_DEVICE_DELAYED_OPCODE = 13;


}
