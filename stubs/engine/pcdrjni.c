/*
 * Stand-in for the native diagnostics engine: the library pcdrjni behind
 * com.melrobex.engine.windows.jni.PcdrAPI. Each native method hands its arguments on to the static
 * method of the same name on the Java class SimulatedEngine, which simulates the PC that
 * simulated-pc.txt describes.
 */
#include <jni.h>

#define SO "Ljava/lang/Object;"

/* The argument shapes: parameter list, argument list and signature (V none, O object, I int). */
#define P_V
#define A_V
#define S_V ""
#define P_O , jobject a
#define A_O , a
#define S_O SO
#define P_OO , jobject a, jobject b
#define A_OO , a, b
#define S_OO SO SO
#define P_I , jint i
#define A_I , i
#define S_I "I"
#define P_IO , jint i, jobject a
#define A_IO , i, a
#define S_IO "I" SO
#define P_IIO , jint i, jint j, jobject a
#define A_IIO , i, j, a
#define S_IIO "II" SO
#define P_IOO , jint i, jobject a, jobject b
#define A_IOO , i, a, b
#define S_IOO "I" SO SO

#define FORWARD(TYPE, CALL, RESULT, NAME, SHAPE) \
	JNIEXPORT TYPE JNICALL Java_com_melrobex_engine_windows_jni_PcdrAPI_native_1##NAME(JNIEnv *env, jobject api P_##SHAPE) \
	{ \
		jclass engine = (*env)->FindClass(env, "SimulatedEngine"); \
		return (*env)->CallStatic##CALL##Method(env, engine, \
			(*env)->GetStaticMethodID(env, engine, "native_" #NAME, "(" S_##SHAPE ")" RESULT) A_##SHAPE); \
	}
#define INT(NAME, SHAPE) FORWARD(jint, Int, "I", NAME, SHAPE)
#define BOOL(NAME, SHAPE) FORWARD(jboolean, Boolean, "Z", NAME, SHAPE)
#define OBJ(NAME, SHAPE) FORWARD(jobject, Object, SO, NAME, SHAPE)

INT(GetSymbolicTestNames, O)
INT(StartAction, O)
INT(StopAction, V)
INT(GetScriptResult, V)
INT(EnumerateTestInformation, O)
INT(EnumerateSubtestDevices, OO)
INT(GetOverallTestResult, O)
INT(GetTestsetResult, IO)
INT(GetTestResult, IIO)
INT(GetDeviceSysInfoProperties, O)
INT(GetSysInfo, O)
INT(RegisterForEvents, O)
INT(UnregisterForEvents, I)
OBJ(GetModuleVersion, O)
INT(Cleanup, V)
BOOL(SetFilePath, O)
OBJ(GetDeviceInfo, OO)
INT(DLLCleanup, V)
OBJ(GetCpuMaxSpeed, V)
OBJ(GetCPUCurrentSpeed, V)
OBJ(GetCPUType, V)
OBJ(GetL2CacheSize, V)
OBJ(GetL2CacheSpeed, V)
OBJ(GetThermalState, V)
OBJ(GetBootupState, V)
OBJ(GetPowerState, V)
OBJ(GetWindowsVersion, V)
OBJ(GetBIOSVersion, V)
OBJ(GetVideoController, V)
OBJ(GetVideoMemory, V)
OBJ(GetStatus, V)
OBJ(GetTotalMemory, V)
OBJ(GetAvailableMemory, V)
OBJ(GetOSName, V)
OBJ(GetOSType, V)
OBJ(GetOSBuildNumber, V)
OBJ(GetOSServicePack, V)
OBJ(GetOSManufacturer, V)
OBJ(GetRegisterOwner, V)
OBJ(GetBIOSManufacturer, V)
OBJ(GetComputerDescription, V)
OBJ(GetWindowDirectory, V)
OBJ(GetSysDirectory, V)
OBJ(GetProductID, V)
OBJ(GetBIOSReleaseDate, V)
OBJ(GetWindowsDirectory, V)
OBJ(GetSystemDirectory, V)
OBJ(GetRegistryKeyValue, IOO)
OBJ(GetSystemLocale, V)
BOOL(IsHighContrast, V)
OBJ(GetLanguageIdMap, V)
