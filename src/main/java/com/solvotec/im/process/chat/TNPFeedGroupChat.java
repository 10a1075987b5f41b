package com.solvotec.im.process.chat;

/** TODO */
public class TNPFeedGroupChat implements java.io.Serializable {
}
