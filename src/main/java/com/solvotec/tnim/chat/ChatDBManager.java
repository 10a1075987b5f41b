package com.solvotec.tnim.chat;

/** TODO */
public class ChatDBManager {
}
