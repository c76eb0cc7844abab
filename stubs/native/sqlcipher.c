/* Stand-in for SQLCipher's native library (libsqlcipher.so): empty. The app calls System.loadLibrary("sqlcipher")
   itself; the pom builds this file with the machine's gcc into target/native/libsqlcipher.so (so it loads on Arm and
   x86 alike) and puts that directory on the tests' java.library.path. The Java stand-in in net/zetetic/... needs no
   native code. */
