package com.github.welreno.betterParse.parser

import parsing.ErrorResult

/** An exception produced when the input is recognized as erroneous. */
class ParseException(errorResult: ErrorResult) : Exception("Could not parse input: $errorResult")
