package cn.uc.paysdk.face.commons;

/** Stand-in for the UC pay SDK's error (served by no registry). */
public class SDKError {
}
